/*
 * An ImageButton that the user drags by changing its right and bottom margins, and that returns to
 * a position kept through PreferenceHelper. The constructor installs a
 * FloatingImageButtonTouchListener, which fills the gesture fields here and calls clampMargins and
 * savePosition. onMeasure posts restoreRunnable on the first measure and whenever the parent
 * reports a new nonzero size. restorePosition then applies the saved margins, or the default
 * margins when nothing is saved, clamped to the parent. Two buttons with the same positionKey and
 * positionSlot share one saved position.
 */
package com.meldara.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import android.support.constraint.ConstraintLayout;

import com.meldara.core.helper.PreferenceHelper;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint(value = "AppCompatCustomView")
public class FloatingImageButton extends ImageButton {

    public Context context;

    public PreferenceHelper preferences;

    /**
     * Key Home with slot 2 stores the right margin as btn_right_Home2.
     */
    public String positionKey;

    public int positionSlot;

    /**
     * These are the margins restorePosition applies when nothing is saved yet. They stay 0 unless
     * assigned from outside, and they replace the layout's own margins rather than keeping them.
     */
    public float defaultRightMargin;

    public float defaultBottomMargin;

    public float downRawX;

    public float downRawY;

    public float startRightMargin;

    public float startBottomMargin;
    
    /**
     * Set at ACTION_DOWN and reset to 0 at ACTION_UP; a drag only starts while it is nonzero.
     */
    public long downTime;
    
    public int touchSlop;

    public AtomicBoolean pressed;

    public boolean dragging;

    /**
     * Taken from measurement while both are still 0, so in practice once; clampMargins subtracts
     * them from the parent size.
     */
    public int buttonWidth;

    public int buttonHeight;

    public int parentWidth;

    public int parentHeight;

    /**
     * Set when a restore is posted; onMeasure clears it only when the parent's nonzero size
     * differs from the size restorePosition last stored.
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

        // These stay 0 when there is no parent or it has no size yet, and 0 skips the comparison
        // below.
        int parentWidth = 0, parentHeight = 0;
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parentWidth = parent.getWidth();
            parentHeight = parent.getHeight();
        }

        // 父布局尺寸变化后重新恢复位置
        if (parentWidth != 0 && parentHeight != 0) {
            // Example: the stored size 720x1280 against a parent now 1280x720 differs, so the
            // saved margins are reapplied within the new bounds.
            if (parentWidth != this.parentWidth || parentHeight != this.parentHeight) {
                relayoutPending = false;
            }
        }

        if (!relayoutPending) {
            relayoutPending = true;
            // Posting defers the restore until after the current layout pass, when the parent's
            // width and height are set.
            post(restoreRunnable);
        }
    }

    /**
     * Caps each margin at parent size minus button size, then lifts negatives to 0. Example:
     * parent height 1920, button height 160 and bottomMargin 1800 give 1760; a rightMargin of -8
     * gives 0.
     */
    public final void clampMargins(ViewGroup.MarginLayoutParams layoutParams, int parentWidth, int parentHeight) {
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
     * Saved margins win over defaultRightMargin and defaultBottomMargin. Layout params of other
     * kinds than ConstraintLayout or RelativeLayout leave the position unchanged.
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
            int right = preferences.getInt("btn_right_" + positionKey + positionSlot, (int) defaultRightMargin);
            int bottom = preferences.getInt("btn_bottom_" + positionKey + positionSlot, (int) defaultBottomMargin);
            layoutParams.rightMargin = right;
            layoutParams.bottomMargin = bottom;
            clampMargins(layoutParams, parentWidth, parentHeight);
            // The layout this requests calls onMeasure again, which finds the parent size just
            // stored and posts no further restore.
            setLayoutParams(layoutParams);
        }
        // RelativeLayout
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            int right = preferences.getInt("btn_right_" + positionKey + positionSlot, (int) defaultRightMargin);
            int bottom = preferences.getInt("btn_bottom_" + positionKey + positionSlot, (int) defaultBottomMargin);
            layoutParams.rightMargin = right;
            layoutParams.bottomMargin = bottom;
            clampMargins(layoutParams, parentWidth, parentHeight);
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Writes under the same keys restorePosition reads; the touch listener calls it with the
     * clamped margins when a drag ends.
     */
    public final void savePosition(int right, int bottom) {
        if (preferences == null) {
            preferences = PreferenceHelper.getInstance(context);
        }
        preferences.putInt("btn_right_" + positionKey + positionSlot, right);
        preferences.putInt("btn_bottom_" + positionKey + positionSlot, bottom);
    }

    protected FloatingImageButton() {
        super(null);
    }

    public FloatingImageButton(Context context) {
        this(context, null);
    }

    /**
     * Attaches the touch listener that drags the button; positionKey and positionSlot name the saved
     * position (by default the Context's class name and slot 0).
     */
    public FloatingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        preferences = PreferenceHelper.getInstance(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pressed = new AtomicBoolean();
        FloatingImageButtonTouchListener touchListener = new FloatingImageButtonTouchListener();
        touchListener.button = this;
        setOnTouchListener(touchListener);
    }

}
