package com.daltafen.pay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class OpenCardPasswordHandler extends Handler {

	final OpenCardPassword password;

	OpenCardPasswordHandler(OpenCardPassword openCardPassword) {
		super();
		this.password = openCardPassword;
	}

	@Override
	public void handleMessage(Message what) {
		switch (what.what) {
		// Message 0 repeats the encrypt-and-activate step from OpenCardPasswordConfirmWatcher.
		// pendingCardNo must already hold the confirmed input.
		case 0:
			String registerId = com.daltafen.util.UserPrefs.getHardwareNum(password
					.getApplicationContext());
			byte[] key = com.daltafen.util.CommonUtil.hexToBytes(registerId);
			Log.d("c", "cc-----------" + key.length);
			byte[] cardnobyte = com.daltafen.util.CommonUtil.aesEncrypt(OpenCardPassword.pendingCardNo, key);
			String finalcardno = com.daltafen.util.CommonUtil.toHexString(cardnobyte);
			Log.d("ee", "Handler测试-----------------");
			password.activateAccount(finalcardno);
			break;
		default:
			break;
		}

	}
}
