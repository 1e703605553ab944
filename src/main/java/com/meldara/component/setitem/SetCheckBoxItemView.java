/*
 * Wraps one CheckBox in a LinearLayout and forwards checked state, enabled state and the
 * check-change listener to it, skipping each call when the box is null. getEnabled reports the
 * box's state, not this layout's, and returns false when there is no box.
 */
package com.meldara.component.setitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class SetCheckBoxItemView extends LinearLayout {

    public CheckBox checkBox;

    public boolean getEnabled() {
        if (checkBox != null)
            return checkBox.isEnabled();
        return false;
    }

    public void setChecked(boolean ischecked) {
        if (checkBox != null) {
            checkBox.setChecked(ischecked);
        }
    }

    /**
     * Only the check box changes; the layout's own enabled flag is left as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (checkBox != null)
            checkBox.setEnabled(enabled);
    }

    public void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener onCheckChange) {
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(onCheckChange);
        }
    }

    protected SetCheckBoxItemView() {
        super(null);
    }

    public SetCheckBoxItemView(Context context) {
        this(context, null);
    }

    public SetCheckBoxItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkBox = new CheckBox(context);
        addView(checkBox);
    }
}
