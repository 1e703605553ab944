package com.meldara.component.edit;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PasswordEdit extends RelativeLayout {

	public boolean passwordVisible;

	/**
	 * 密码文本框
	 */
	public EditText editText;

	/**
	 * 显示、隐藏密码的图标
	 */
	public ImageView toggleIcon;

	public static boolean isPasswordVisible(PasswordEdit edit) {
		return edit.passwordVisible;
	}

	/**
	 * Returns the value just stored, so a caller can set and test it in one step.
	 */
	public static boolean setPasswordVisible(PasswordEdit edit, boolean visible) {
		edit.passwordVisible = visible;
		return visible;
	}

	public static ImageView getToggleIcon(PasswordEdit edit) {
		return edit.toggleIcon;
	}

	public static EditText getEditText(PasswordEdit edit) {
		return edit.editText;
	}

	/**
	 * 获取编辑文本框内的密码字符串
	 */
	public String getText() {
		return editText.getText().toString();
	}

	/**
	 * 设置密码框是否可选
	 */
	@Override
	public void setEnabled(boolean enable) {
		// A layout's enabled state does not reach its children, so the inner text box is switched
		// too.
		super.setEnabled(enable);
		editText.setEnabled(enable);
	}

	/**
	 * 设置密码文本框的内容，可以为任意字符串
	 */
	public void setText(String text) {
		// Does nothing while the text box is unset; getText has no such check.
		if (editText != null) {
			editText.setText(text);
		}
	}

	protected PasswordEdit() {
		super(null);
	}
}
