package com.meldara.component.view;

import android.widget.TextView;

public class AmMarqueeTextView extends TextView {

	@Override
	public boolean isFocused() {
		return true;
	}

	protected AmMarqueeTextView() {
		super(null);
	}
}
