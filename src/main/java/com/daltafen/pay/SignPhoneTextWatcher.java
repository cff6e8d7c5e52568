/*
 * Mirrors the phone field into the static SignContractTwo.mobileNo after every edit, where the
 * signing requests read it.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed mobile number for the signing requests.
 */
class SignPhoneTextWatcher implements TextWatcher {

	final SignContractTwo contract;

	SignPhoneTextWatcher(SignContractTwo contract) {
		this.contract = contract;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed, unlike the date and CVV2 watchers, so a number typed with stray spaces is
		// stored without them.
		SignContractTwo.mobileNo = contract.phoneInput.getText().toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
