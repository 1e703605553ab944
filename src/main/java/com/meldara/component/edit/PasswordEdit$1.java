package com.meldara.component.edit;

import android.view.View;

import com.meldara.component.R;

class PasswordEdit$1 implements View.OnClickListener {
	public PasswordEdit owner;

	@Override
	public void onClick(View paramView) {
		// Flips the state first, so the branch below acts on the new state.
		PasswordEdit.setPasswordVisible(this.owner, !PasswordEdit
				.isPasswordVisible(this.owner));
		if (PasswordEdit.isPasswordVisible(this.owner) == true) {
			PasswordEdit.getToggleIcon(this.owner)
					.setBackgroundResource(R.drawable.pwd_display);
			// 1 is plain text input; 129 is text plus the password variation (1 | 128), which
			// masks the characters.
			PasswordEdit.getEditText(this.owner).setInputType(1);
		} else {
			PasswordEdit.getToggleIcon(this.owner)
					.setBackgroundResource(R.drawable.pwd_hide);
			PasswordEdit.getEditText(this.owner).setInputType(129);
		}
	}
}
