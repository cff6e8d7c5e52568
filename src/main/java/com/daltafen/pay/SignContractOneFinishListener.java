/*
 * Closes the SignContractOne screen when the attached view is clicked.
 */
package com.daltafen.pay;

import android.view.View;

class SignContractOneFinishListener implements View.OnClickListener {

	final SignContractOne contract;

	SignContractOneFinishListener(SignContractOne signContractOne) {
		this.contract = signContractOne;
	}

	@Override
	public void onClick(View v) {
		contract.finish();
	}

}
