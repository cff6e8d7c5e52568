package com.daltafen.userloginandregister;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps activity.newPassword equal to the new password field's trimmed text, which
 * ForgetConfirmPasswordWatcher and submit compare against.
 */
class ForgetPasswordWatcher implements TextWatcher {
	final ForgetThePasswordActivity activity;

	ForgetPasswordWatcher(final ForgetThePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		activity.newPassword = s.toString().trim();
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
		
	}
}
