/*
 * Closes PayControlActivity when the attached view is clicked.
 */
package com.daltafen.pay;

import android.view.View;

class PayControlFinishListener implements View.OnClickListener {

	final PayControlActivity activity;

	PayControlFinishListener(PayControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
