package com.daltafen.pay;

import android.view.View;

/**
 * 监听器
 */
class ChooseBankClickListener implements View.OnClickListener {
	final SignContractTwo signContractTwo;

	ChooseBankClickListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	@Override
	public void onClick(View v) {
		// Tapping the bank field opens the bank picker.
		signContractTwo.showBankDialog();
	}
}
