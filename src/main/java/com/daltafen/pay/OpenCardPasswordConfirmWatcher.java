/*
 * Watches the confirm-password field of OpenCardPassword. Once both entries are six characters
 * long and equal, it encrypts the password and starts activation. It relies on the static
 * firstPassword and confirmPassword fields.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;

class OpenCardPasswordConfirmWatcher implements TextWatcher {

	final OpenCardPassword activity;

	OpenCardPasswordConfirmWatcher(OpenCardPassword openCardPassword) {
		this.activity = openCardPassword;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// firstPassword must already be non-null before the first keystroke here.
		OpenCardPassword.confirmPassword = activity.confirmPasswordInput.getText().toString()
				.trim();
		// The length is measured after trimming, so " 12345" counts as 5. Nothing happens until
		// both entries reach exactly 6 characters.
		if (OpenCardPassword.firstPassword.length() == 6 && OpenCardPassword.confirmPassword.length() == 6) {
			// Each edit that leaves both entries equal at six characters calls activateAccount
			// again. For example, deleting and retyping the last digit calls it a second time.
			if (OpenCardPassword.firstPassword.equals(OpenCardPassword.confirmPassword)) {
				String registerId = UserPrefs.getHardwareNum(activity
						.getApplicationContext());
				// The AES key comes from the device hardware number stored in UserPrefs, taken as
				// a hex string.
				byte[] key = CommonUtil.hexToBytes(registerId);
				Log.d("c", "cc-----------" + key.length);
				byte[] encrypted = CommonUtil.aesEncrypt(OpenCardPassword.confirmPassword, key);
				// The hex-encoded ciphertext, not the plain password, is what activateAccount
				// receives.
				String finalSign = CommonUtil.toHexString(encrypted);
				Log.d("ee", "eeeee-----------------");
				activity.activateAccount(finalSign);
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
