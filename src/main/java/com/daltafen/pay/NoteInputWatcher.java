package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the SMS code as soon as it is complete.
 */
class NoteInputWatcher implements TextWatcher {

	final FoundPasswordTwoActivity foundPasswordTwoActivity;

	NoteInputWatcher(FoundPasswordTwoActivity foundPasswordTwoActivity) {
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String code = foundPasswordTwoActivity.noteInput.getText().toString().trim();
		// A complete 6-character code is sent for checking at once.
		if (code.length() == 6) {
			foundPasswordTwoActivity.requestCheckCode(code);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
