/*
 * Copies the card-number field into the static FoundPasswordOneActivity.cardNo after each edit,
 * untrimmed. Because the field is static, its value is shared by every instance of that activity
 * and stays until it is overwritten.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed citizen card number in the static field used on submit.
 */
class CardNumberWatcher implements TextWatcher {

	final FoundPasswordOneActivity foundPasswordOneActivity;

	CardNumberWatcher(FoundPasswordOneActivity foundPasswordOneActivity) {
		this.foundPasswordOneActivity = foundPasswordOneActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		FoundPasswordOneActivity.cardNo = foundPasswordOneActivity.cardNumberInput.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
