/*
 * Turns a one-finger gesture on a FloatingButton into a drag of its right and bottom margins,
 * keeping all gesture state in the button's fields. ACTION_DOWN records the raw point, the current
 * margins and the time. ACTION_MOVE starts a drag once the finger passes touchSlop more than 50 ms
 * after the down, then sets each margin to its start value plus the travel and clamps it.
 * ACTION_UP saves the final margins through savePosition and ends the drag. The button field must
 * be set before the first event, which the button's constructor does.
 */
package com.meldara.component.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import android.support.constraint.ConstraintLayout;

class FloatingButtonTouchListener implements View.OnTouchListener {

    public FloatingButton button;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events about an extra pointer at an index above 0 are passed on untouched, so only the
        // first pointer drives the drag.
        if (event.getActionIndex() > 0) {
            return false;
        }
        // Only the end of a drag returns true; down and move return false, so the view's own
        // onTouchEvent still sees them.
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
                // The two LayoutParams classes are separate, so at most one branch matches; other
                // kinds keep the previous start margins.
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
                // Down minus current, so moving left or up gives positive values that grow the
                // right or bottom margin and move the button with the finger.
                final float distanceX = button.downRawX - event.getRawX();
                final float distanceY = button.downRawY - event.getRawY();
                boolean moved = Math.abs(distanceX) > button.touchSlop
                        || Math.abs(distanceY) > button.touchSlop;
                // Example with a slop of 16: a finger 20 px from the down after 80 ms starts a
                // drag; the same move after 30 ms does not, and the next move is checked again.
                if (moved && button.downTime != 0 && offset > 50) {
                    button.dragging = true;
                }
            }
            if (button.dragging) {
                // Measured from the down point each time. Example: start right margin 40, down at
                // x 500 and finger at x 380 give distanceX 120 and rightMargin 160.
                final float distanceX = button.downRawX - event.getRawX();
                final float distanceY = button.downRawY - event.getRawY();
                final ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                // ConstraintLayout
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    final ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                    // setMargins keeps the left and top margins as they were.
                    marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, (int) (button.startRightMargin + distanceX), (int) (button.startBottomMargin + distanceY));
                    final ViewGroup parent = (ViewGroup) button.getParent();
                    final int parentWidth = parent.getWidth();
                    final int parentHeight = parent.getHeight();
                    button.clampMargins(marginLayoutParams, parentWidth, parentHeight);
                    button.setLayoutParams(marginLayoutParams);
                    // Removes a restorePosition posted by onMeasure that has not run yet.
                    // relayoutPending stays set, so no restore is queued again until the parent
                    // size changes.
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
            // Cleared on every up, so move events without a new down cannot start a drag.
            button.downTime = 0;
            if (button.dragging) {
                button.pressed.set(false);
                final ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                // ConstraintLayout
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    final ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                    button.savePosition(marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    final RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    button.savePosition(marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                }
                button.dragging = false;
                // Returning true keeps onTouchEvent from seeing this up, so the pressed state is
                // cleared here and the drag does not also act as a click.
                button.setPressed(false);
                consumed = true;
            }
        }
        return consumed;
    }

}
