/*
 * Mirrors the CVV2 field into the static SignContractTwo.cardCvv2 after every edit. The other two
 * TextWatcher callbacks do nothing.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed CVV2 of a credit card.
 */
class SignCvv2TextWatcher implements TextWatcher {

	final SignContractTwo contract;

	SignCvv2TextWatcher(SignContractTwo contract) {
		this.contract = contract;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Stored untrimmed and unchecked, so any length or content typed is kept.
		SignContractTwo.cardCvv2 = contract.cvv2Input.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
