/*
 * Opens PayChangePasswordActivity from PayControlActivity.
 */
package com.daltafen.pay;

import android.content.Intent;
import android.view.View;

class PayControlChangePasswordListener implements View.OnClickListener {

	final PayControlActivity activity;

	PayControlChangePasswordListener(PayControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 修改支付密码
		activity.startActivity(new Intent(activity,
				PayChangePasswordActivity.class));
		// finish() removes the control screen, so Back from the new screen does not return to it.
		activity.finish();
	}

}
