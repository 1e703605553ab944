/*
 * Drives a FloatingImageButton's drag from a single-finger gesture, keeping all gesture state in
 * the button's fields. ACTION_DOWN stores the raw point, the current margins and the time.
 * ACTION_MOVE turns on dragging once the finger has passed touchSlop more than 50 ms after the
 * down, then applies start margin plus travel and clamps the result. ACTION_UP saves the margins
 * through savePosition and clears the drag. The button field has to be set before events arrive,
 * which the button's constructor does.
 */
package com.meldara.component.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import android.support.constraint.ConstraintLayout;

class FloatingImageButtonTouchListener implements View.OnTouchListener {

    public FloatingImageButton button;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events about an extra pointer at an index above 0 are handed back untouched, so only the
        // first pointer moves the button.
        if (event.getActionIndex() > 0) {
            return false;
        }
        // True only when a drag ends; down and move return false, so the view's own onTouchEvent
        // keeps handling them.
        boolean consumed = false;
        // 按下时记录初始位置
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            button.downTime = System.currentTimeMillis();
            button.downRawX = event.getRawX();
            button.downRawY = event.getRawY();
            final ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
            // ConstraintLayout
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                final ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                // At most one branch can match because the two LayoutParams classes are distinct;
                // other kinds keep the previous start margins.
                button.startRightMargin = marginLayoutParams.rightMargin;
                button.startBottomMargin = marginLayoutParams.bottomMargin;
            }
            // RelativeLayout
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                final RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                button.startRightMargin = marginLayoutParams.rightMargin;
                button.startBottomMargin = marginLayoutParams.bottomMargin;
            }
            button.pressed.set(true);
        }
        // 移动时移动按钮到指定坐标
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!button.dragging) {
                long offset = System.currentTimeMillis() - button.downTime;
                // Down minus current: moving left or up yields positive values, which enlarge the
                // right or bottom margin and carry the button along with the finger.
                final float distanceX = button.downRawX - event.getRawX();
                final float distanceY = button.downRawY - event.getRawY();
                boolean moved = Math.abs(distanceX) > button.touchSlop
                        || Math.abs(distanceY) > button.touchSlop;
                // Example with a slop of 24: a finger 30 px above the down after 120 ms starts a
                // drag; after 40 ms it does not, and later moves are checked again.
                if (moved && button.downTime != 0 && offset > 50) {
                    button.dragging = true;
                }
            }
            if (button.dragging) {
                // Always relative to the down point. Example: start bottom margin 100, down at y
                // 900 and finger at y 1000 give distanceY -100 and bottomMargin 0.
                final float distanceX = button.downRawX - event.getRawX();
                final float distanceY = button.downRawY - event.getRawY();
                final ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                // ConstraintLayout
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    final ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                    // setMargins passes the left and top margins through unchanged.
                    marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, (int) (button.startRightMargin + distanceX), (int) (button.startBottomMargin + distanceY));
                    final ViewGroup parent = (ViewGroup) button.getParent();
                    final int parentWidth = parent.getWidth();
                    final int parentHeight = parent.getHeight();
                    button.clampMargins(marginLayoutParams, parentWidth, parentHeight);
                    button.setLayoutParams(marginLayoutParams);
                    // Removes a restorePosition queued by onMeasure that has not run yet.
                    // relayoutPending stays true, so no restore is reposted until the parent size
                    // changes.
                    button.removeCallbacks(button.restoreRunnable);
                }
                // RelativeLayout
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    final RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    marginLayoutParams.rightMargin = (int) (button.startRightMargin + distanceX);
                    marginLayoutParams.bottomMargin = (int) (button.startBottomMargin + distanceY);
                    final ViewGroup parent = (ViewGroup) button.getParent();
                    final int parentWidth = parent.getWidth();
                    final int parentHeight = parent.getHeight();
                    button.clampMargins(marginLayoutParams, parentWidth, parentHeight);
                    button.setLayoutParams(marginLayoutParams);
                    button.removeCallbacks(button.restoreRunnable);
                }
            }
        }
        // 松开时保存位置
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Cleared on every up, so moves without a fresh down cannot begin a drag.
            button.downTime = 0;
            if (button.dragging) {
                button.pressed.set(false);
                final ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                // ConstraintLayout
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    final ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                    button.savePosition(marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                }
                // RelativeLayout
                else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    final RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    button.savePosition(marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                }
                button.dragging = false;
                // Because this up returns true, onTouchEvent never sees it; the pressed state is
                // cleared here and the drag is not taken as a click.
                button.setPressed(false);
                consumed = true;
            }
        }
        return consumed;
    }

}
