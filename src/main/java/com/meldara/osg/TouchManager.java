/*
 * Forwards touch began, move and end events to static native handlers. Each call passes the view
 * id fixed at construction ahead of the pointer id and coordinates, which go through unchanged.
 */
package com.meldara.osg;

public class TouchManager implements ITouchManager {
    /**
     * Set once by the constructor and sent with every event, so each TouchManager speaks for a
     * single view.
     */
    private int mViewId = 0;

    public TouchManager(int viewId) {
        this.mViewId = viewId;
    }

    @Override
    public void touchMove(int pointerId, float x, float y) {
        _touchMove( mViewId, pointerId, x, y);
    }

    @Override
    public void touchBegan(int pointerId, float x, float y) {
        _touchBegan( mViewId, pointerId, x, y);
    }

    @Override
    public void touchEnded(int pointerId, float x, float y) {
        _touchEnded( mViewId, pointerId, x, y);
    }


    public static native void _touchMove(int viewId, int pointerId, float x, float y);

    public static native void _touchBegan(int viewId, int pointerId, float x, float y);

    public static native void _touchEnded(int viewId, int pointerId, float x, float y);

}
