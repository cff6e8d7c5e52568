/*
 * Message handler for OpenCardPassword. Message 0 runs the encrypt-and-activate step again; any
 * other code is ignored.
 */
package com.daltafen.pay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class OpenCardPasswordHandler extends Handler {

	final OpenCardPassword activity;

	OpenCardPasswordHandler(OpenCardPassword openCardPassword) {
		// The no-argument Handler constructor binds to the looper of the thread that creates it,
		// so messages run on that thread.
		super();
		this.activity = openCardPassword;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 0 repeats the encrypt-and-activate step from OpenCardPasswordConfirmWatcher.
		// confirmPassword must already hold the confirmed input.
		case 0:
			String registerId = com.daltafen.util.UserPrefs.getHardwareNum(activity
					.getApplicationContext());
			byte[] key = com.daltafen.util.CommonUtil.hexToBytes(registerId);
			// Logging the key length helps to confirm that the hardware number decoded to the size
			// AES expects.
			Log.d("c", "cc-----------" + key.length);
			byte[] encrypted = com.daltafen.util.CommonUtil.aesEncrypt(OpenCardPassword.confirmPassword, key);
			String finalSign = com.daltafen.util.CommonUtil.toHexString(encrypted);
			Log.d("ee", "Handler测试-----------------");
			activity.activateAccount(finalSign);
			break;
		// Unknown codes are dropped without effect.
		default:
			break;
		}

	}
}
