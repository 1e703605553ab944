/*
 * Translates Android touch events on the 3D view into per-pointer calls on a TouchManager bound to
 * one view id, and optionally passes the raw event to a TouchEventListener. Each event is walked
 * pointer by pointer. Down events feed touchBegan and up events feed touchEnded. Moves feed
 * touchMove unless movement has been switched off through setMovable. Every event is consumed.
 */
package com.meldara.osg;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public class HUDEventListener implements View.OnTouchListener {

    private final String TAG = HUDEventListener.class.getSimpleName();
    private final int mViewId;
    private TouchManager manager;
    private OSGEventListener.TouchEventListener touchEventListener;

    /**
     * Starts true. It is read on each move event and written by setMovable, which may be called
     * from a different thread.
     */
    private AtomicBoolean isMovable = new AtomicBoolean(true);

    public HUDEventListener(int viewId) {
        this.mViewId = viewId;
        manager = new TouchManager(viewId);
    }

    /**
     * Returns the straight-line distance between pointers 0 and 1, not its square. The event must
     * carry at least two pointers.
     */
    private float sqrDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        event.getEventTime();

        int pointerCount = event.getPointerCount();

        int mask = event.getAction() & MotionEvent.ACTION_MASK;

        // Every pointer in a move event is passed on, so the listener fires once per pointer.
        // Pointer down/up events pass on only the pointer that changed.
        for (int i = 0; i < pointerCount; i++) {
            if ((mask == MotionEvent.ACTION_POINTER_DOWN || mask == MotionEvent.ACTION_POINTER_UP)
                    && i != event.getActionIndex()) {
                continue;
            }
            float x = event.getX(i) * 1.0f;
            float y = event.getY(i) * 1.0f;
            switch (mask) {
                // The listener hears of the start before the manager. For a second finger going
                // down it gets the whole event, not only the new pointer.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (touchEventListener != null) {
                        touchEventListener.onTouchStart(event);
                    }
                    manager.touchBegan(event.getPointerId(i), x, y);
                    break;
                }
                // There is no break after performClick: ACTION_UP continues into the pointer-up
                // branch, so the last lifted pointer is ended like any other.
                case MotionEvent.ACTION_UP:
                    view.performClick();
                case MotionEvent.ACTION_POINTER_UP: {
                    if (touchEventListener != null) {
                        touchEventListener.onTouchEnd(event);
                    }
                    manager.touchEnded(event.getPointerId(i), x, y);
                    break;
                }


                case MotionEvent.ACTION_MOVE: {
                    // When not movable, move events reach neither the listener nor the manager,
                    // but down and up events still do.
                    if (isMovable.get()) {
                        if (touchEventListener != null) {
                            touchEventListener.onTouchMove(event);
                        }
                        manager.touchMove(event.getPointerId(i), x, y);
                    }
                    break;
                }

                // Cancel does nothing, so pointers that began earlier get no touchEnded from this
                // listener.
                case MotionEvent.ACTION_CANCEL: {
                    break;
                }

                default:
                    Log.e(TAG, "1 point Action not captured");
                    break;
            }
        }
        // Returning true consumes every event, which keeps this view receiving the rest of the
        // gesture.
        return true;

    }

    public void setMovable(boolean movable) {
        isMovable.set(movable);
    }

    public void setTouchEventListener(OSGEventListener.TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }
}
