package com.daltafen.pay;

import android.view.View;
import android.widget.Toast;

class SignContractTwoSubmitListener implements View.OnClickListener {

	final SignContractTwo contract;

	SignContractTwoSubmitListener(SignContractTwo signContractTwo) {
		this.contract = signContractTwo;
	}

	@Override
	public void onClick(View v) {
		// Type "1" also needs a 3-character CVV2 and a 4-character expiry; type "0" needs only the
		// phone number. Any other type does nothing.
		if (SignContractTwo.cardType.equals("1")) {
			// The phone number must be exactly 11 characters, and the agreement must be checked
			// for both types.
			if (SignContractTwo.mobileNo.length() == 11 && SignContractTwo.cardCvv2.length() == 3
					&& SignContractTwo.cardExpDate.length() == 4 && contract.agreementChecked) {
				contract.sendSmsCode();
			} else {
				Toast.makeText(contract.getApplicationContext(), "请正确填写您的银行卡信息",
						Toast.LENGTH_SHORT).show();
			}
		} else if (SignContractTwo.cardType.equals("0")) {
			if (SignContractTwo.mobileNo.length() == 11 && contract.agreementChecked) {
				contract.sendSmsCode();
			} else {
				Toast.makeText(contract.getApplicationContext(), "请正确填写您的银行卡信息",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
