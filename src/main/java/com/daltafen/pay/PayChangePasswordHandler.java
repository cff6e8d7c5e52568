/*
 * Message handler for PayChangePasswordActivity. Message 0 submits the password change again;
 * other codes are ignored.
 */
package com.daltafen.pay;

import android.os.Handler;
import android.os.Message;

class PayChangePasswordHandler extends Handler {

	final PayChangePasswordActivity activity;

	PayChangePasswordHandler(PayChangePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.submitChangePassword();
			break;
		default:
			break;
		}
	}

}
