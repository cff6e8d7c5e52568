/*
 * Calls submitModifyWithoutOld on the Handler's looper thread when a message with what 0 arrives;
 * any other what is ignored.
 */
package com.daltafen.pay;

import android.os.Handler;
import android.os.Message;

class FoundPasswordTwoHandler extends Handler {
	final FoundPasswordTwoActivity foundPasswordTwoActivity;
	FoundPasswordTwoHandler(FoundPasswordTwoActivity foundPasswordTwoActivity) {
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			foundPasswordTwoActivity.submitModifyWithoutOld();
			break;
		}
	}
}
