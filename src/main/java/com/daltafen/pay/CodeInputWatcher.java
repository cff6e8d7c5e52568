package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the SMS code as soon as it is complete.
 */
class CodeInputWatcher implements TextWatcher {

	final OpenCardAccount account;

	CodeInputWatcher(OpenCardAccount account) {
		this.account = account;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String code = account.codeInput.getText().toString().trim();
		// A complete 6-character code is sent for checking at once.
		if (code.length() == 6) {
			account.checkSmsCode(code);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
