/*
 * After every edit, copies the whole new-password field text into the activity's password instance
 * field. Only afterTextChanged does any work; the other two callbacks are empty.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the new password that PasswordTwoWatcher compares with.
 */
class PasswordInputWatcher implements TextWatcher {

	final FoundPasswordTwoActivity foundPasswordTwoActivity;

	PasswordInputWatcher(FoundPasswordTwoActivity foundPasswordTwoActivity) {
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is not trimmed, unlike the open-card watchers, so leading or trailing spaces
		// stay part of the stored password.
		foundPasswordTwoActivity.password = foundPasswordTwoActivity.passwordInput.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
