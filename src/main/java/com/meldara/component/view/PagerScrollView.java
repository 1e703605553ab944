/*
 * A ScrollView that takes a gesture from its children only while the drag is mostly vertical,
 * leaving horizontal swipes to the children.
 */
package com.meldara.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView {


    public GestureDetector gestureDetector;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 两者都要执行，手势检测器需要收到每个事件
        boolean intercept = super.onInterceptTouchEvent(ev);
        // verticalScroll is true only for scroll moves where |dy| >= |dx|, and false on the down
        // event. Example: dx 10 and dy 4 is not taken.
        boolean verticalScroll = gestureDetector.onTouchEvent(ev);
        return intercept && verticalScroll;
    }

    protected PagerScrollView() {
        super(null);
    }

    public PagerScrollView(Context context) {
        this(context, null);
    }

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    public class YScrollDetector implements GestureDetector.OnGestureListener{

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning false here does not stop GestureDetector from tracking the gesture and
            // calling onScroll.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Ties count as vertical.
            return Math.abs(distanceY) >= Math.abs(distanceX);
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

}
