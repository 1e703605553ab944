/*
 * A ViewPager that can be switched off and that leaves horizontal drags over a nested HVListView
 * to that list.
 */
package com.meldara.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import android.support.v4.view.ViewPager;

public class InnerHVListViewPager extends ViewPager {
    public InnerHVListViewPager(Context context) {
        this(context, null);
    }

    /**
     * Pages by swiping from the start; setScrollAble(false) stops it.
     */
    public InnerHVListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollAble = true;
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting that the child can scroll makes ViewPager leave drags that start over an
        // HVListView alone, so they scroll the list's columns.
        if(v!=this&&v instanceof HVListView)
        {
            return true;
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    public boolean scrollAble;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollAble) {
            // When disabled, the pager never takes a gesture from its children.
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollAble){
            return super.onTouchEvent(ev);
        }else{
            // Consumes its own touches while disabled, so they are not passed up to the parent.
            return true;
        }
    }

    public void setScrollAble(boolean scrollAble){
        this.scrollAble=scrollAble;
    }
}
