/*
 * Closes PayFoundPasswordActivity when the attached view is clicked.
 */
package com.daltafen.pay;

import android.view.View;

class PayFoundPasswordFinishListener implements View.OnClickListener {

	final PayFoundPasswordActivity activity;

	PayFoundPasswordFinishListener(PayFoundPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
