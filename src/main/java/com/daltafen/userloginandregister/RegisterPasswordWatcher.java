package com.daltafen.userloginandregister;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps activity.password equal to the first password field's trimmed text, which
 * RegisterConfirmPasswordWatcher and submit compare against.
 */
class RegisterPasswordWatcher implements TextWatcher {
	final RegisterUserActivity activity;

	RegisterPasswordWatcher(final RegisterUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		activity.password = s.toString().trim();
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
