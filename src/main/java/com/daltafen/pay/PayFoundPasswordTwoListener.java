/*
 * Opens FoundPasswordTwoActivity and closes PayFoundPasswordActivity, so the chooser is not on the
 * back stack.
 */
package com.daltafen.pay;

import android.content.Intent;
import android.view.View;

class PayFoundPasswordTwoListener implements View.OnClickListener {

	final PayFoundPasswordActivity activity;

	PayFoundPasswordTwoListener(PayFoundPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				FoundPasswordTwoActivity.class));
		activity.finish();
	}

}
