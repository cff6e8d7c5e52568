package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the first password entry that OpenCardPasswordConfirmWatcher compares with.
 */
class OpenCardPasswordFirstWatcher implements TextWatcher {

	final OpenCardPassword password;

	OpenCardPasswordFirstWatcher(OpenCardPassword password) {
		this.password = password;
	}

	@Override
	public void afterTextChanged(Editable s) {
		OpenCardPassword.pendingSign = password.firstPasswordInput.getText().toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
