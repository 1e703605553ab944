/*
 * Turns horizontal drags into matched scrolling. Each step is clamped to between 0 and the list's
 * max scroll and added to scrollOffset, and the arrows are shown or hidden from the result. Each
 * visible row's scrolling child is then moved to that offset, and the header is moved by the same
 * step.
 */
package com.meldara.component.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向滑动时同步滚动表头和各行的可滚动部分
 */
class HVListViewScrollListener extends GestureDetector.SimpleOnGestureListener {
    public HVListView listView;

    @Override
    public boolean onDown(MotionEvent e) {// 用户按下屏幕就会触发；
        // The result becomes HVListView.dispatchTouchEvent's return value for the down event, so
        // claiming it keeps the gesture's later events coming.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {// 许多用户在触发滚动事件后未立即用一个或多个手指停止这些事件，而是让屏幕滑动一段时间之后再移开手指，我们称之为“滑屏/快速滚动”；
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {// 指用户较长时间地触摸某一部分屏幕；
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {// distanceX为自上次回调以来X方向滚动的距离；
        synchronized (listView) {
            if (HVListView.isMovable(listView)) {

                // distanceX is the previous x minus the current x, so it is positive when the
                // finger moves left and the content scrolls right.
                int x = (int) distanceX;
                int scrollX = HVListView.getHeadRow(listView).getScrollX();
                int maxScrollX = HVListView.getMaxScroll(listView);

                if (maxScrollX <= 0)
                    return true;

                // Clamping uses the header's scrollX. Example: scrollX 300, max 320, distanceX 50
                // gives target 350, so x becomes 20; scrollX 10 with distanceX -30 gives x = -10.
                int targetX = scrollX + x;
                if (targetX < 0)
                    x = -scrollX;

                if (targetX > maxScrollX) {
                    x = maxScrollX - scrollX;
                }

                if (x == 0) return true;


                HVListView.addScrollOffset(listView,x);

                // A 5-pixel margin: the previous arrow appears once the offset passes 5, and the
                // next arrow hides within 5 of the end.
                if (HVListView.getScrollOffset(listView) > 5) {
                    HVListView.getPrevArrow(listView).setVisibility(View.VISIBLE);
                } else {
                    HVListView.getPrevArrow(listView).setVisibility(View.GONE);
                }
                if ((maxScrollX - HVListView.getScrollOffset(listView)) < 5) {
                    HVListView.getNextArrow(listView).setVisibility(View.GONE);
                } else {
                    HVListView.getNextArrow(listView).setVisibility(View.VISIBLE);
                }

                int count = listView.getChildCount();
                // && binds tighter than ||, so the footer is skipped when its child 1 is visible
                // with measureFromChild set, or when its child 2 exists and is visible.
                if (HVListView.getFooterLayout(listView) != null && count > 0 && listView.getChildAt(count - 1) == HVListView.getFooterLayout(listView))
                {
                    if (HVListView.isMeasureFromChild(listView) && HVListView.getFooterLayout(listView).getChildAt(1).getVisibility() == View.VISIBLE
                            || HVListView.getFooterLayout(listView).getChildCount() > 2 && HVListView.getFooterLayout(listView).getChildAt(2).getVisibility() == View.VISIBLE)
                        count = count - 1;//如果最后一个item是显示中的footer，则不对最后一项滚动
                }
                for (int i = 0; i < count; i++) {
                    View subView = null;
                    // Every row must be a ViewGroup. Index 0 is never scrolled; the search takes
                    // the first ViewGroup from index 1. If none is found, subView is the last
                    // child checked, and that one gets scrolled.
                    for (int j = 1; j < ((ViewGroup) listView.getChildAt(i)).getChildCount(); j++) {
                        subView = ((ViewGroup) listView.getChildAt(i)).getChildAt(j);
                        if (subView instanceof ViewGroup)
                            break;
                    }

                    // Rows use scrollTo with the absolute offset, so any row at a stale position
                    // jumps straight to the shared offset, while the header moves relatively by x
                    // below.
                    if (subView != null)
                        if (subView.getScrollX() != HVListView.getScrollOffset(listView) && subView != HVListView.getFooterLayout(listView))
                            subView.scrollTo(HVListView.getScrollOffset(listView), 0);

                }

                HVListView.getHeadRow(listView).scrollBy(x, 0);
            }
        }

        // Runs even when the list is not movable.
        listView.requestLayout();

        return true;

    }
}
