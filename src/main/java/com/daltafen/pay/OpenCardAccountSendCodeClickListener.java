/*
 * Starts a new verification code request from OpenCardAccount. It clears the old code, starts the
 * button countdown and then sends the request.
 */
package com.daltafen.pay;

import android.view.View;

class OpenCardAccountSendCodeClickListener implements View.OnClickListener {

	final OpenCardAccount account;

	OpenCardAccountSendCodeClickListener(OpenCardAccount openCardAccount) {
		this.account = openCardAccount;
	}

	@Override
	public void onClick(View arg0) {
		account.codeInput.setText("");
		// The countdown starts before the request, so the button is disabled even if the request
		// later fails.
		account.countDownTimer.start();
		account.requestSendCode();
	}

}
