/*
 * Forwards Android touch events from a view to the native touch entry points, one call per
 * affected pointer with its pointer id and coordinates, and mirrors each forwarded event to an
 * optional TouchEventListener. A movable flag, settable from any thread, can switch off move
 * forwarding while down and up events still pass through.
 */
package com.meldara.osg;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全局touch监听 回调到native
 */
public class OSGEventListener implements View.OnTouchListener {
    private final String TAG = "OSGEventListener";
    /**
     * Checked on each move event; false stops both the listener and native move calls, while down
     * and up events are unaffected.
     */
    private AtomicBoolean isMovable = new AtomicBoolean(true);
    private TouchEventListener touchEventListener;


    private float sqrDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return ((float) Math.sqrt(x * x + y * y));

    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int index;
        int PointCount = event.getPointerCount();
        // Masking strips the pointer index bits so pointer-down and pointer-up compare equal to
        // their constants for any finger.
        int ACTIONMASK = event.getAction() & MotionEvent.ACTION_MASK;
        // Every pointer in a move event is forwarded. With two fingers down, each listener callback
        // and native call runs twice for that event. Pointer down/up events forward only the
        // pointer that changed.
        for (index = 0; index < PointCount; ++index) {
            if ((ACTIONMASK == MotionEvent.ACTION_POINTER_DOWN || ACTIONMASK == MotionEvent.ACTION_POINTER_UP)
                    && index != event.getActionIndex()) {
                continue;
            }
            float x = 1.0f * event.getX(index);
            float y = 1.0f * event.getY(index);
            switch (ACTIONMASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (touchEventListener != null) {
                        touchEventListener.onTouchStart(event);
                    }
                    touchBegan(event.getPointerId(index), x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    // No break: a final lift reports a click to the view and then falls through to
                    // the same end handling as a non-final pointer lift.
                    view.performClick();
                case MotionEvent.ACTION_POINTER_UP:
                    if (touchEventListener != null) {
                        touchEventListener.onTouchEnd(event);
                    }
                    touchEnded(event.getPointerId(index), x, y);
                    break;
                // A cancelled gesture sends nothing to native code or the listener.
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isMovable.get()) {
                        if (touchEventListener != null) {
                            touchEventListener.onTouchMove(event);
                        }
                        touchMove(event.getPointerId(index), x, y);
                    }
                    break;
                default:
                    Log.e(TAG, "1 point Action not captured");
            }
        }
        // Returning true consumes every event, so the view gets the whole gesture, including
        // cancels and unknown actions.
        return true;
    }

    public interface TouchEventListener {
        void onTouchStart(MotionEvent event);

        void onTouchMove(MotionEvent event);

        void onTouchEnd(MotionEvent event);

    }

    /**
     * Native receivers keyed by pointer id, which Android keeps stable for a finger across events,
     * unlike its index.
     */
    public native static void touchBegan(int pointerID, float x, float y);

    public native static void touchMove(int pointerID, float x, float y);

    public native static void touchEnded(int pointerID, float x, float y);

    public native static void mouseButtonPressEvent(float x, float y, int id);

    public native static void mouseButtonReleaseEvent(float x, float y, int id);

    public native static void mouseMoveEvent(float x, float y);

    public void setMovable(boolean movable) {
        isMovable.set(movable);
    }

    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }
}
