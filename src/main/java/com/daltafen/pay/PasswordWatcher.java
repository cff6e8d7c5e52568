/*
 * After every edit, writes the new-password field text into the static
 * FoundPasswordOneActivity.password. Being static, the value is shared by all instances of that
 * activity.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the new password in the static field that ConfirmPasswordWatcher compares with.
 */
class PasswordWatcher implements TextWatcher {

	final FoundPasswordOneActivity foundPasswordOneActivity;

	PasswordWatcher(FoundPasswordOneActivity foundPasswordOneActivity) {
		this.foundPasswordOneActivity = foundPasswordOneActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is stored untrimmed, so spaces typed around the password are kept for the
		// comparison.
		FoundPasswordOneActivity.password = foundPasswordOneActivity.newPasswordInput.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
