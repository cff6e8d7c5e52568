/*
 * After each edit, copies the old-password field into PayChangePasswordActivity.oldPassword
 * without trimming. An emptied field leaves an empty string, not null.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed old password.
 */
class OldPasswordTextWatcher implements TextWatcher {

	final PayChangePasswordActivity activity;

	OldPasswordTextWatcher(PayChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.oldPassword = activity.oldPasswordInput.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
