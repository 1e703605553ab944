/*
 * Places a TextView at the start and an ImageView at the end of a FrameLayout, both centred
 * vertically, and forwards text, colour and image calls to them. Enabling or disabling changes the
 * children, this view and its focusability together, then tells an optional
 * OnEnableStateChangedListener.
 */
package com.meldara.component.setitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文本类型布局
 */
public class SetTextItemView extends FrameLayout {
	public TextView text;
	public ImageView image;
	public OnEnableStateChangedListener listener;
	/**
	 * Static, so every instance shares it, and it is read only in the constructor: setsMaxLine
	 * affects views built afterwards, not ones that already exist.
	 */
	public static int maxLine = 1;

	public static void setsMaxLine(int maxLines)
	{
		maxLine = maxLines;
	}

	/**
	 * Returns null, not an empty string, when there is no TextView.
	 */
	public String getText() {
		return text != null ? text.getText().toString() : null;
	}

	/**
	 * The listener is called last, once the new state is fully applied, and it runs even when the
	 * state did not change.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		text.setEnabled(enabled);
		image.setEnabled(enabled);
		super.setEnabled(enabled);
		setFocusable(enabled);
		// 触发状态改变事件
		if (listener != null) {
			listener.onEnableStateChanged(enabled);
		}
	}

	public void setImage(int resId) {
		if (image != null) {
			image.setImageResource(resId);
		}
	}
	
	public void setOnEnableStateChangedListener(OnEnableStateChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener is attached to the image only, not to the whole row.
	 */
	public void setOnItemClickListener(OnClickListener listener) {
		if (image != null) {
			image.setOnClickListener(listener);
		}
	}

	public void setSingleLine(boolean singleLine)
	{
		text.setSingleLine(singleLine);
	}

	public void setText(int resId) {
		if (text != null) {
			text.setText(resId);
		}
	}

	public void setText(CharSequence charSequence) {
		if (text != null) {
			text.setText(charSequence);
		}
	}

	public void setTextColor(int color){
		if (text != null) {
			text.setTextColor(color);
		}
	}

	/**
	 * A null ColorStateList is ignored and the current colour kept.
	 */
	public void setTextColor(ColorStateList colorStateList){
		if (text != null && colorStateList != null) {

			text.setTextColor(colorStateList);
		}
	}

	protected SetTextItemView() {
		super(null);
	}

	public SetTextItemView(Context context) {
		this(context, null);
	}

	/**
	 * Builds the text (maxLine lines) at the start and the image at the end.
	 */
	public SetTextItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = new TextView(context);
		text.setMaxLines(maxLine);
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
		image = new ImageView(context);
		addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
	}

	public interface OnEnableStateChangedListener {
		void onEnableStateChanged(boolean enabled);
	}
}
