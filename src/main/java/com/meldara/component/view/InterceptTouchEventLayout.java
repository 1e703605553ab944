/*
 * Records where touches go down and up as they pass through interception, without changing how
 * events are dispatched; coordinates are relative to this layout.
 */
package com.meldara.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 记录按下和抬起时触点坐标的布局
 */
public class InterceptTouchEventLayout extends FrameLayout {
    public float downX;
    public float downY;

    public float upX;
    public float upY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_UP reaches this method only when a child is handling the gesture; otherwise later
        // events go straight to onTouchEvent, and upX/upY stay unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                upX = ev.getX();
                upY = ev.getY();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    protected InterceptTouchEventLayout() {
        super(null);
    }

    public InterceptTouchEventLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
