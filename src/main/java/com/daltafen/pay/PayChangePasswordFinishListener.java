/*
 * Closes PayChangePasswordActivity when the attached view is clicked.
 */
package com.daltafen.pay;

import android.view.View;

class PayChangePasswordFinishListener implements View.OnClickListener {

	final PayChangePasswordActivity activity;

	PayChangePasswordFinishListener(PayChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
