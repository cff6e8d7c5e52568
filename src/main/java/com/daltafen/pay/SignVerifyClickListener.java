/*
 * Accepts the SMS code only when it is exactly six characters long, then signs the contract and
 * closes the code dialog. Other lengths show a toast and leave the dialog open.
 */
package com.daltafen.pay;

import android.view.View;
import android.widget.Toast;

/**
 * 监听器
 */
class SignVerifyClickListener implements View.OnClickListener {
	final SignContractTwo signContractTwo;

	SignVerifyClickListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	@Override
	public void onClick(View v) {
		// Only length is checked, and the text is not trimmed, so five digits plus a space pass
		// while "12345" fails.
		if (signContractTwo.codeInput.getText().toString().length() == 6) {
			signContractTwo.signContract();
			signContractTwo.codeDialog.dismiss();
		} else {
			Toast.makeText(signContractTwo.getApplicationContext(), "请填写正确验证码", Toast.LENGTH_SHORT).show();
		}
	}
}
