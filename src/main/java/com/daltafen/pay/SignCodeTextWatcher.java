package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the SMS code typed in the code dialog; signContract sends it.
 */
class SignCodeTextWatcher implements TextWatcher {

	final SignContractTwo contract;

	SignCodeTextWatcher(SignContractTwo contract) {
		this.contract = contract;
	}

	@Override
	public void afterTextChanged(Editable s) {
		SignContractTwo.smsCode = contract.codeInput.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
