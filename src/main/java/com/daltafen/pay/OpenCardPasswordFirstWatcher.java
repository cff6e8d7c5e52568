/*
 * Copies the trimmed first password entry into the static OpenCardPassword.firstPassword after
 * every edit, so the confirm watcher always compares against the field's latest text.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the first password entry that OpenCardPasswordConfirmWatcher compares with.
 */
class OpenCardPasswordFirstWatcher implements TextWatcher {

	final OpenCardPassword activity;

	OpenCardPasswordFirstWatcher(OpenCardPassword activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed, so surrounding spaces never count toward the six characters the confirm watcher
		// requires.
		OpenCardPassword.firstPassword = activity.firstPasswordInput.getText().toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
