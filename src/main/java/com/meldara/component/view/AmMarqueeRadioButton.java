package com.meldara.component.view;

import android.widget.RadioButton;

public class AmMarqueeRadioButton extends RadioButton {

	@Override
	public boolean isFocused() {
		return true;
	}

	protected AmMarqueeRadioButton() {
		super(null);
	}
}
