/*
 * A RelativeLayout that the user drags by changing its right and bottom margins, and that returns
 * to a position kept through PreferenceHelper. The constructor installs a
 * FloatingButtonTouchListener, which writes the gesture fields here and calls clampMargins and
 * savePosition. onMeasure posts restoreRunnable on the first measure and whenever the parent
 * reports a new nonzero size. restorePosition then reads the saved margins, clamps them and
 * applies them. Two buttons with the same positionKey and positionSlot share one saved position.
 */
package com.meldara.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import android.support.constraint.ConstraintLayout;

import com.meldara.core.helper.PreferenceHelper;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint(value = "AppCompatCustomView")
public class FloatingButton extends RelativeLayout {

    public Context context;

    public PreferenceHelper preferences;

    /**
     * With key Home and slot 2, the right margin is stored as btn_right_Home2.
     */
    public String positionKey;

    public int positionSlot;

    public float downRawX;

    public float downRawY;

    public float startRightMargin;

    public float startBottomMargin;
    
    /**
     * Set at ACTION_DOWN and reset to 0 at ACTION_UP; a drag can only start while it is nonzero.
     */
    public long downTime;
    
    public int touchSlop;

    public AtomicBoolean pressed;

    public boolean dragging;

    /**
     * Filled while both are still 0, so in practice once; clampMargins subtracts them from the
     * parent size.
     */
    public int buttonWidth;

    public int buttonHeight;

    public int parentWidth;

    public int parentHeight;

    /**
     * Set when a restore is posted; onMeasure clears it only for a nonzero parent size that
     * differs from the one restorePosition stored.
     */
    public boolean relayoutPending;

    /** The restore that onMeasure posts, and that a drag removes before it runs. */
    public final Runnable restoreRunnable = new Runnable() {
        @Override
        public void run() {
            restorePosition();
        }
    };

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (buttonWidth == 0 && buttonHeight == 0) {
            buttonWidth = getMeasuredWidth();
            buttonHeight = getMeasuredHeight();
        }

        // These stay 0 while there is no parent or the parent is not laid out yet, and 0 skips the
        // size comparison below.
        int parentWidth = 0, parentHeight = 0;
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parentWidth = parent.getWidth();
            parentHeight = parent.getHeight();
        }

        // 父布局尺寸变化后重新恢复位置
        if (parentWidth != 0 && parentHeight != 0) {
            // Example: a parent that goes from 1080x1920 to 1920x1080 no longer matches the stored
            // size, so the saved margins are restored and clamped to the new bounds.
            if (parentWidth != this.parentWidth || parentHeight != this.parentHeight) {
                relayoutPending = false;
            }
        }

        if (!relayoutPending) {
            relayoutPending = true;
            // Posting runs the restore after the current layout pass, once the parent has its
            // size.
            post(restoreRunnable);
        }
    }

    /**
     * Caps each margin at parent size minus button size, then raises negatives to 0. Example:
     * parent 1080, button 150 and rightMargin 1000 give 930, and a bottomMargin of -20 gives 0.
     */
    public final void clampMargins(MarginLayoutParams layoutParams, int parentWidth, int parentHeight) {
        if (layoutParams.rightMargin + buttonWidth > parentWidth) {
            layoutParams.rightMargin = parentWidth - buttonWidth;
        }
        if (layoutParams.rightMargin + buttonWidth > parentWidth) {
            layoutParams.rightMargin = parentWidth - buttonWidth;
        }
        if (layoutParams.bottomMargin + buttonHeight > parentHeight) {
            layoutParams.bottomMargin = parentHeight - buttonHeight;
        }
        if (layoutParams.bottomMargin < 0) {
            layoutParams.bottomMargin = 0;
        }
        if (layoutParams.rightMargin < 0) {
            layoutParams.rightMargin = 0;
        }
    }

    /**
     * Falls back to the current margins when nothing is saved under the key; layout params of any
     * kind other than ConstraintLayout or RelativeLayout are left alone.
     */
    public final void restorePosition() {
        if (positionKey == null || positionKey.equals("")) {
            positionKey = context.getClass().getName();
        }
        final ViewGroup parent = (ViewGroup) getParent();
        parentWidth = parent.getWidth();
        parentHeight = parent.getHeight();
        // ConstraintLayout
        if (getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
            int right = preferences.getInt("btn_right_" + positionKey + positionSlot, layoutParams.rightMargin);
            int bottom = preferences.getInt("btn_bottom_" + positionKey + positionSlot, layoutParams.bottomMargin);
            layoutParams.rightMargin = right;
            layoutParams.bottomMargin = bottom;
            clampMargins(layoutParams, parentWidth, parentHeight);
            // The new layout this requests runs onMeasure again, which sees the parent size just
            // stored and posts nothing.
            setLayoutParams(layoutParams);
        }
        // RelativeLayout
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            int right = preferences.getInt("btn_right_" + positionKey + positionSlot, layoutParams.rightMargin);
            int bottom = preferences.getInt("btn_bottom_" + positionKey + positionSlot, layoutParams.bottomMargin);
            layoutParams.rightMargin = right;
            layoutParams.bottomMargin = bottom;
            clampMargins(layoutParams, parentWidth, parentHeight);
            setLayoutParams(layoutParams);
        }
    }

    public final void savePosition(int right, int bottom) {
        if (preferences == null) {
            preferences = PreferenceHelper.getInstance(context);
        }
        preferences.putInt("btn_right_" + positionKey + positionSlot, right);
        preferences.putInt("btn_bottom_" + positionKey + positionSlot, bottom);
    }

    protected FloatingButton() {
        super(null);
    }

    public FloatingButton(Context context) {
        this(context, null);
    }

    /**
     * Attaches the touch listener that drags the button; positionKey and positionSlot name the saved
     * position (by default the Context's class name and slot 0).
     */
    public FloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        preferences = PreferenceHelper.getInstance(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pressed = new AtomicBoolean();
        FloatingButtonTouchListener touchListener = new FloatingButtonTouchListener();
        touchListener.button = this;
        setOnTouchListener(touchListener);
    }

}
