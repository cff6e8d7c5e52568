/*
 * Copies each checked-state change of the agreement checkbox into
 * SignContractTwo.agreementChecked, which therefore holds the last state reported.
 */
package com.daltafen.pay;

import android.widget.CompoundButton;

/**
 * 选择按钮监听
 */
class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SignContractTwo signContractTwo;

	AgreeCheckListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		signContractTwo.agreementChecked = isChecked;
	}
}
