package com.daltafen.pay;

import android.view.View;

/**
 * 监听器
 */
class SignContractSubmitListener implements View.OnClickListener {
	final SignContractTwo signContractTwo;

	SignContractSubmitListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	@Override
	public void onClick(View v) {
		// The submit button first opens the bank picker.
		signContractTwo.showBankDialog();
	}
}
