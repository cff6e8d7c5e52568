package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;

/**
 * Activates as soon as the confirmation matches the first entry.
 */
class OpenCardPasswordConfirmWatcher implements TextWatcher {

	final OpenCardPassword password;

	OpenCardPasswordConfirmWatcher(OpenCardPassword openCardPassword) {
		this.password = openCardPassword;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// pendingSign must already be non-null before the first keystroke here.
		OpenCardPassword.pendingCardNo = password.confirmPasswordInput.getText().toString()
				.trim();
		// Both entries must be exactly six characters and equal. Deleting and retyping the last
		// digit triggers activation again.
		if (OpenCardPassword.pendingSign.length() == 6 && OpenCardPassword.pendingCardNo.length() == 6) {
			if (OpenCardPassword.pendingSign.equals(OpenCardPassword.pendingCardNo)) {
				String registerId = UserPrefs.getHardwareNum(password
						.getApplicationContext());
				byte[] key = CommonUtil.hexToBytes(registerId);
				Log.d("c", "cc-----------" + key.length);
				byte[] cardnobyte = CommonUtil.aesEncrypt(OpenCardPassword.pendingCardNo, key);
				String finalcardno = CommonUtil.toHexString(cardnobyte);
				Log.d("ee", "eeeee-----------------");
				password.activateAccount(finalcardno);
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
