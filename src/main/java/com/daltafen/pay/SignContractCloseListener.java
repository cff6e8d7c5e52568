/*
 * Finishes SignContractTwo when the bound close view is clicked.
 */
package com.daltafen.pay;

import android.view.View;

/**
 * 监听器
 */
class SignContractCloseListener implements View.OnClickListener {
	final SignContractTwo signContractTwo;

	SignContractCloseListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	@Override
	public void onClick(View v) {
		signContractTwo.finish();
	}
}
