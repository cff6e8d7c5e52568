/*
 * Copies the expiry-date field into the static SignContractTwo.cardExpDate on each edit, so the
 * stored value mirrors the field's latest text.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed expiry date of a credit card.
 */
class SignCardDateTextWatcher implements TextWatcher {

	final SignContractTwo contract;

	SignCardDateTextWatcher(SignContractTwo contract) {
		this.contract = contract;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The value is stored exactly as typed, with no trimming or format check here.
		SignContractTwo.cardExpDate = contract.dateInput.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
