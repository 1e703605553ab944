/*
 * Moves a floating window view by touch and fades it when left alone. FloatTouchListener writes
 * new positions into the shared layoutParams and pushes them through windowManager on each drag
 * step. It tells a tap from a drag with a 5-pixel threshold and stores the final x and y with
 * preferenceHelper after a drag. Each release restarts a 4-second delayed message to mHandler,
 * which drops the window to 0.6 alpha if idle is true, and a touch-down restores full alpha.
 * layoutParams, windowManager, floatView and preferenceHelper must be set before touches arrive.
 */
package com.meldara.component.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.meldara.core.helper.PreferenceHelper;

/**
 * @FileName: com.meldara.component.dialog.SimpleFloatView.java
 * @Description: 简要: 简易的拖动小窗
 */

public class SimpleFloatView {
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public View floatView;
    public IChildClickListener clickListener;
    /**
     * Touch point inside the view at touch-down, subtracted from raw screen coordinates so the
     * same grip point stays under the finger while dragging.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * True from touch-down until the finger moves more than 5 pixels; on release it decides
     * between reporting a click and saving a drag.
     */
    public boolean tapPending;
    public PreferenceHelper preferenceHelper;
    public float downRawX;
    public float downRawY;
    // 收到消息1时将小窗调为半透明
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (idle)
                    {
                        layoutParams.alpha = 0.6f;
                        try {
                            windowManager.updateViewLayout(floatView, layoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }

        }
    };
    public boolean idle;
    public static final String KEY_FLOAT_VISIBILITY = "global_key_simple_float";
    public static final boolean GLOBAL_DEFAULT_FLOAT = false;

    public interface IChildClickListener {
        void onChildClick();
    }

    public class FloatTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchOffsetX = event.getX();
                    touchOffsetY = event.getY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    tapPending = true;
                    layoutParams.alpha = 1.0f;
                    try {
                        windowManager.updateViewLayout(floatView, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    // Any pending fade is cancelled and rescheduled, so the window dims 4000 ms
                    // after the last release.
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 4000);
                    if (!tapPending) {
                        try {
                            windowManager.updateViewLayout(floatView, layoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Stored only after a drag; a tap leaves the saved position unchanged.
                        preferenceHelper.putInt("key_simple_float_x_position", layoutParams.x);
                        preferenceHelper.putInt("key_simple_float_y_position", layoutParams.y);
                        return true;
                    } else {
                        if (clickListener != null)
                            clickListener.onChildClick();
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float rawX = event.getRawX();
                    // Shifted up by 25 pixels for positioning; the threshold test adds the 25
                    // back, so it compares raw movement. E.g. down at rawY 300 and now 307: rawY
                    // is 282, |300 - 282 - 25| is 7, above 5, so dragging starts.
                    float rawY = event.getRawY() - 25;
                    //touchOffsetY喝touchOffsetX只能获取区域内坐标，表现不出拖动时的可视误差，所以当移动量超过5时，直接清空点击预备标志
                    if (tapPending
                            && (Math.abs(downRawX - rawX) > 5f
                            || Math.abs(downRawY - rawY - 25f) > 5f)) {
                        tapPending = false;
                    }
                    if (!tapPending) {
                        // With touchOffsetX 20 and rawX 104, x becomes 84, keeping the grip point
                        // under the finger.
                        layoutParams.x = (int) (rawX - touchOffsetX);
                        layoutParams.y = (int) (rawY - touchOffsetY);
                        try {
                            windowManager.updateViewLayout(floatView, layoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    break;
            }
            return false;
        }
    }
}
