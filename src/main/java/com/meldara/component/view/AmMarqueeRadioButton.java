/*
 * A RadioButton that always reports itself focused, so a marquee ellipsize set on it keeps
 * scrolling without real focus.
 */
package com.meldara.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class AmMarqueeRadioButton extends RadioButton {

	@Override
	public boolean isFocused() {
		return true;
	}

	protected AmMarqueeRadioButton() {
		super(null);
	}

	public AmMarqueeRadioButton(Context context) {
		super(context);
	}

	public AmMarqueeRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
