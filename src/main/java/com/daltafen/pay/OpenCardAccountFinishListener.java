/*
 * Closes the OpenCardAccount screen when the attached view is clicked.
 */
package com.daltafen.pay;

import android.view.View;

class OpenCardAccountFinishListener implements View.OnClickListener {

	final OpenCardAccount account;

	OpenCardAccountFinishListener(OpenCardAccount openCardAccount) {
		this.account = openCardAccount;
	}

	@Override
	public void onClick(View v) {
		account.finish();
	}
}
