/*
 * Closes the OpenCardPassword screen when the attached view is clicked.
 */
package com.daltafen.pay;

import android.view.View;

class OpenCardPasswordFinishListener implements View.OnClickListener {

	final OpenCardPassword activity;

	OpenCardPasswordFinishListener(OpenCardPassword openCardPassword) {
		this.activity = openCardPassword;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
