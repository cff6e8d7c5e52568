package com.daltafen.pay;

import android.view.View;

/**
 * Back button handler: closes the password screen without activating anything.
 */
class OpenCardPasswordFinishListener implements View.OnClickListener {

	final OpenCardPassword password;

	OpenCardPasswordFinishListener(OpenCardPassword openCardPassword) {
		this.password = openCardPassword;
	}

	@Override
	public void onClick(View v) {
		password.finish();
	}
}
