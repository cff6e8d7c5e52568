/*
 * After each edit, copies the new-password field of PayChangePasswordActivity into its newPassword
 * field. The copy is untrimmed, and an emptied field gives an empty string, so newPassword follows
 * the field's latest text.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed new password that PayChangePasswordTextWatcher compares with.
 */
class NewPasswordTextWatcher implements TextWatcher {

	final PayChangePasswordActivity activity;

	NewPasswordTextWatcher(PayChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.newPassword = activity.newPasswordInput.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
