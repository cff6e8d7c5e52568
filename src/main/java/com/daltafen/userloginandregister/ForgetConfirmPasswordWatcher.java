/*
 * Watches the confirm field on the forget-password screen and copies its trimmed text into
 * activity.confirmPassword, which ForgetSubmitListener later compares with newPassword.
 */
package com.daltafen.userloginandregister;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

class ForgetConfirmPasswordWatcher implements TextWatcher {
	final ForgetThePasswordActivity activity;

	ForgetConfirmPasswordWatcher(final ForgetThePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		activity.confirmPassword = activity.confirmPasswordInput.getText().toString().trim();
		// A toast appears only at equal length. With newPassword "abc123", "abc12" shows nothing,
		// "abc124" reports a mismatch and "abc123" a match. newPassword must be non-null here.
		if(activity.confirmPassword.length()==activity.newPassword.length()){
			if(TextUtils.equals(activity.newPassword, activity.confirmPassword)){
				Toast.makeText(activity.getApplicationContext(), "两次密码一致", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(activity.getApplicationContext(), "抱歉,两次输入密码不一致", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
		
	}
}
