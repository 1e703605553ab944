/*
 * Drives one native 3D view, identified by an integer view id, through native methods loaded from
 * the zhd3d library. Setters that change the camera or scene go through submitSingle or
 * submitModify and may run later as ThreadPool tasks. Queries, release, zoom, rotation and camera
 * limits call native code directly on the calling thread. attachView must run before the
 * touch-related methods, since it installs the HUDEventListener they configure. The screenshot and
 * FPS calls go to the attached view's renderer.
 */
package com.meldara.osg;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.meldara.osg.util.ThreadPool;

public class HUDSceneManager extends BaseSceneManager {

    static {
        // Runs when the class is first loaded, so the natives below are bound before any instance
        // can call them.
        System.loadLibrary("zhd3d");
    }

    /**
     * Passed with every native call and to the touch listener built in attachView.
     */
    private final int mViewId;

    private final GLSurfaceView.EGLConfigChooser mConfigChooser = new OSGConfigChooser(8, 8, 8, 8,
            16, 8);
    private final GLSurfaceView.EGLContextFactory mContextFactory = new OSGContextFactory();

    private ZHD3DView mView;
    private HUDEventListener mOnTouchListener;

    public HUDSceneManager(int viewId) {
        this.mViewId = viewId;
    }

    @Override
    public void enable3DMode(boolean is3DMode) {
        // Queued as a single task. is3DMode reads native state directly, so with threading on it
        // may run before this task and report the old mode.
        submitSingle(() -> _enable3DMode(mViewId, is3DMode));
    }

    @Override
    public void enableCoordSystem(boolean enable) {
        submitSingle(() -> _enableCoordSystem(mViewId, enable));
    }

    @Override
    public void enablePan(boolean enable) {
        submitSingle(() -> _enablePan(mViewId, enable));
    }

    @Override
    public void enableTetheringCenter(boolean tethering) {
        submitSingle(() -> _enableTetheringCenter(mViewId, tethering));
    }

    @Override
    public void home() {
        submitModify(() -> _home(mViewId));
    }

    @Override
    public void home(int texture_id) {
        submitModify(() -> _homeId(mViewId, texture_id));
    }

    @Override
    public void home(String path_name, int texture_id, float scale) {
        // do nothing
    }

    @Override
    public boolean is3DMode() {
        return _is3DMode(mViewId);
    }

    @Override
    public boolean isEnablePan() {
        return _isEnablePan(mViewId);
    }

    @Override
    public boolean isInit() {
        return false;
    }

    @Override
    public boolean isTetheringCenter() {
        return _isTetheringCenter(mViewId);
    }

    @Override
    public boolean measureVerticalIntersectionPoint(double x, double y, double[] dArr) {
        // Called directly rather than queued, so the native boolean result can be returned to the
        // caller.
        return _measureVerticalIntersectionPoint(mViewId, x, y, dArr);
    }

    @Override
    public void moveTo(double x, double y, double z) {
        submitModify(() -> _moveTo(mViewId, x, y, z));
    }


    @Override
    public void moveTo(double x, double y, double z, float heading) {
        // do nothing
    }

    @Override
    public void moveTo(double x, double y, double z, float heading, float pitch) {
        // do nothing
    }

    @Override
    public void moveToWithDuration(double x, double y, double z, double duration) {
        submitModify(() -> _moveToWithDuration(mViewId, x, y, z, duration));
    }

    @Override
    public void moveToWithDuration(double x, double y, double z, double h, double b, double p, double duration) {
        // The helper forwards to _moveToWithDuration2 with this manager's view id.
        submitModify(() -> moveToWithDurationHelper(this, x, y, z, h, b, p, duration));
    }

    @Override
    public void moveToWithDuration(double x, double y, double z, double heading, double pitch, double roll, double oldDuration, double duration) {
        this.moveToWithDuration(x, y, z, heading, pitch, roll, oldDuration,oldDuration, duration);
    }

    @Override
    public void moveToWithDuration(double x, double y, double z, double heading, double pitch, double roll, double newPitch, double newRoll, double duration) {
        submitModify(() -> _moveToWithDuration3(mViewId, x, y, z, heading, pitch, roll, newPitch, newRoll, duration));
    }

    @Override
    public void release() {
        // Runs the native release immediately on the calling thread rather than through a queue.
        _release(mViewId);
    }

    @Override
    public void releaseLib() {

    }

    @Override
    public void rotateMapXYZ(double heading, double pitch, double roll) {
        _rotateMapXYZ(mViewId, heading, pitch, roll);
    }

    @Override
    public void setCadBackgroundColorType(int colorType) {
        // This native takes colorType first and viewId second, the reverse of the other natives.
        _setBackgroundColorType(colorType, mViewId);
    }

    @Override
    public void setCameraMinMaxDistance(double min, double max) {
        _setCameraMinMaxDistance(mViewId, min, max);
    }

    @Override
    public void setCameraMinMaxPitch(double min, double max) {
        _setCameraMinMaxPitch(mViewId, min, max);
    }

    @Override
    public void setElevationMode(boolean enable) {
        _setElevationMode(mViewId, enable);
    }

    @Override
    public void setFPSListener(OSGFPSListener listener) {
        if (mView != null) {
            // Does nothing until attachView has set mView. After that the listener goes to the
            // view's renderer.
            mView.getRender().setFPSListener(listener);
        }
    }

    @Override
    public void setManipulatorDistance(double radius) {
        // do nothing
    }

    @Override
    public void setMovable(boolean movable) {
        // Ignored before attachView, because the touch listener does not exist yet.
        if (null != mOnTouchListener) {
            mOnTouchListener.setMovable(movable);
        }
    }

    @Override
    public void setSkyType(int sky_type, String url) {
        // The log lines bracket only the hand-off. With threading on, the sky may change after the
        // second message.
        Log.e("[ZHD-OSG]"," [TS] start change sky in the subthread.");
        submitModify(() -> _changeSky(mViewId, sky_type, url));
        Log.e("[ZHD-OSG]"," [TS] end change sky in the subthread.");
    }

    @Override
    public void setSkyType(int sky_type, String url, double pitch, double heading) {
        submitModify(() -> _setSky(mViewId, sky_type, url, pitch, heading));
    }

    @Override
    public void setTexturePickListener(ITexturePickListener listener) {
        if (listener != null) {
            // The native callback does not call the listener directly: each (x, y) pick is handed
            // to ThreadPool.submit, so onMoved runs as a pool task. A null listener clears the
            // native callback instead.
            _setTexturePickListener(mViewId, (x, y) ->
                    ThreadPool.getInstance().submit(() -> listener.onMoved(x, y))
            );
        } else {
            _clearTexturePickListener(mViewId);
        }
    }

    @Override
    public void setTouchEventListener(OSGEventListener.TouchEventListener touchEventListener) {
        // Needs attachView to have run first, since mOnTouchListener is created there.
        mOnTouchListener.setTouchEventListener(touchEventListener);
    }

    @Override
    public void setViewPoint(double x, double y, double z) {
        submitModify(() -> _setViewPoint(mViewId, x, y, z));
    }

    @Override
    public void takeScreenShot(IMapScreenShotListener listener) {
        if (mView != null) {
            mView.getRender().takeScreenShot(listener);
        }
    }

    @Override
    public void zoomIn() {
        _zoomIn(mViewId);
    }

    @Override
    public void zoomOut() {
        _zoomOut(mViewId);
    }

    private native void _enable3DMode(int viewId, boolean is3DMode);

    private native void _enableCoordSystem(int viewId, boolean enable);

    private native void _enablePan(int viewId, boolean enable);

    private native void _enableTetheringCenter(int viewId, boolean tethering);

    private native void _home(int viewId);

    private native void _homeId(int viewId, int texture_id);

    private native boolean _is3DMode(int viewId);

    private native boolean _isEnablePan(int viewId);

    private native boolean _isTetheringCenter(int viewId);

    private native boolean _measureVerticalIntersectionPoint(int viewId, double x, double y, double[] dArr);

    private native void _moveTo(int viewId, double x, double y, double z);

    private native void _moveToWithDuration(int viewId, double x, double y, double z, double duration);

    private native void _moveToWithDuration2(int viewId, double x, double y, double z, double h, double b, double p, double duration);

    private native void _moveToWithDuration3(int viewId, double x, double y, double z, double newHeading, double newPitch, double newRoll, double oldDuration, double duration,double duration2);

    private native void _rotateMapXYZ(int viewId, double heading, double pitch, double roll);

    private native void _release(int viewId);

    private native void _changeSky(int viewId, int sky_type, String url);

    private native void _setBackgroundColorType(int colorType, int viewId);

    private native void _setCameraMinMaxDistance(int viewId, double min, double max);

    private native void _setCameraMinMaxPitch(int viewId, double min, double max);

    private native void _setElevationMode(int viewId, boolean flag);

    private native void _setSky(int viewId, int sky_type, String url, double pitch, double heading);

    private native void _setTexturePickListener(int viewId, ITexturePickCallback listener);

    private native void _setViewPoint(int viewId, double x, double y, double z);

    private native void _clearTexturePickListener(int viewId);

    private native void _zoomIn(int viewId);

    private native void _zoomOut(int viewId);

    /**
     * Public static entry that lets the queued lambda in moveToWithDuration reach the private
     * native with the manager's own view id.
     */
    public static void moveToWithDurationHelper(HUDSceneManager sceneManager, double x, double y, double z, double h, double b, double p, double duration) {
        sceneManager._moveToWithDuration2(sceneManager.mViewId, x, y, z, h, b, p, duration);
    }

    @Override
    public void attachView(ZHD3DView view) {
        // Each call builds a new HUDEventListener and replaces the view's touch listener. Movable
        // and touch-listener settings made on the previous one are not carried over, and movable
        // starts true again.
        mView = view;
        mOnTouchListener = new HUDEventListener(mViewId);
        mView.setOnTouchListener(mOnTouchListener);
    }
}
