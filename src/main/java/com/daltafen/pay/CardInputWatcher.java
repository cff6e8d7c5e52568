/*
 * Copies the card-number field of FoundPasswordTwoActivity into its cardNo field after each edit.
 * The copy is untrimmed, and an emptied field leaves an empty string, so cardNo follows the latest
 * text.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed citizen card number, checked before the SMS code is requested.
 */
class CardInputWatcher implements TextWatcher {

	final FoundPasswordTwoActivity foundPasswordTwoActivity;

	CardInputWatcher(FoundPasswordTwoActivity foundPasswordTwoActivity) {
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		foundPasswordTwoActivity.cardNo = foundPasswordTwoActivity.cardNumberInput.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
