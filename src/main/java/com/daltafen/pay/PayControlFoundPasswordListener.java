/*
 * Opens PayFoundPasswordActivity and closes PayControlActivity, so Back does not return to the
 * control screen.
 */
package com.daltafen.pay;

import android.content.Intent;
import android.view.View;

class PayControlFoundPasswordListener implements View.OnClickListener {

	final PayControlActivity activity;

	PayControlFoundPasswordListener(PayControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 找回支付密码
		activity.startActivity(new Intent(activity,
				PayFoundPasswordActivity.class));
		activity.finish();
	}

}
