/*
 * Builds a password field as a RelativeLayout holding an EditText and an icon pinned to its right
 * edge and centered vertically. A click on the icon flips passwordVisible, then the listener swaps
 * the icon drawable and switches the EditText between masked and plain text input. Reading,
 * writing and enabling all go to the inner EditText.
 */
package com.meldara.component.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meldara.component.R;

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
	 * Stores the flag and returns the same value, so a caller can use the new state directly.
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
		super.setEnabled(enable);
		editText.setEnabled(enable);
	}

	/**
	 * 设置密码文本框的内容，可以为任意字符串
	 */
	public void setText(String text) {
		// editText is set only by the Context constructor, so this check covers instances made
		// through the protected one.
		if (editText != null) {
			editText.setText(text);
		}
	}

	protected PasswordEdit() {
		super(null);
	}

	public PasswordEdit(Context context) {
		this(context, null);
	}

	public PasswordEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
		// Starts masked, matching the hide icon set below and passwordVisible's default of false.
		editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT
				| android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		toggleIcon = new ImageView(context);
		toggleIcon.setBackgroundResource(R.drawable.pwd_hide);
		LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.addRule(ALIGN_PARENT_RIGHT);
		iconParams.addRule(CENTER_VERTICAL);
		addView(toggleIcon, iconParams);
		ToggleVisibilityListener toggle = new ToggleVisibilityListener();
		toggle.owner = this;
		toggleIcon.setOnClickListener(toggle);
	}

	static class ToggleVisibilityListener implements View.OnClickListener {
		public PasswordEdit owner;

		@Override
		public void onClick(View paramView) {
			// Flips first, so the check below reads the new state.
			PasswordEdit.setPasswordVisible(this.owner, !PasswordEdit
					.isPasswordVisible(this.owner));
			if (PasswordEdit.isPasswordVisible(this.owner) == true) {
				PasswordEdit.getToggleIcon(this.owner)
						.setBackgroundResource(R.drawable.pwd_display);
				// The text class alone, without the password variation, shows the characters as
				// typed.
				PasswordEdit.getEditText(this.owner).setInputType(android.text.InputType.TYPE_CLASS_TEXT);
			} else {
				PasswordEdit.getToggleIcon(this.owner)
						.setBackgroundResource(R.drawable.pwd_hide);
				// The password variation masks the characters.
				PasswordEdit.getEditText(this.owner).setInputType(android.text.InputType.TYPE_CLASS_TEXT
						| android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
	}
}
