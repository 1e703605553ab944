/*
 * A TextView that always reports itself focused, so a marquee ellipsize set on it keeps scrolling
 * without real focus.
 */
package com.meldara.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AmMarqueeTextView extends TextView {

	@Override
	public boolean isFocused() {
		return true;
	}

	protected AmMarqueeTextView() {
		super(null);
	}

	public AmMarqueeTextView(Context context) {
		super(context);
	}

	public AmMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
