/*
 * Opens FoundPasswordOneActivity and closes PayFoundPasswordActivity, so Back skips the chooser
 * screen.
 */
package com.daltafen.pay;

import android.content.Intent;
import android.view.View;

class PayFoundPasswordOneListener implements View.OnClickListener {

	final PayFoundPasswordActivity activity;

	PayFoundPasswordOneListener(PayFoundPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				FoundPasswordOneActivity.class));
		activity.finish();
	}

}
