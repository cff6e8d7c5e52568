/*
 * Watches the register screen's confirm field, copies its trimmed text into
 * activity.confirmPassword for RegisterSubmitListener, and toasts whether it matches password.
 */
package com.daltafen.userloginandregister;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

class RegisterConfirmPasswordWatcher implements TextWatcher {
	final RegisterUserActivity activity;

	RegisterConfirmPasswordWatcher(final RegisterUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		activity.confirmPassword = activity.confirmPasswordInput.getText().toString().trim();
		// Nothing shows until the lengths are equal. A match also needs more than 5 characters, so
		// "abc12" twice gets the mismatch toast while "abc123" twice gets the match toast.
		if(activity.confirmPassword.length()==activity.password.length()){
			if(TextUtils.equals(activity.password, activity.confirmPassword)&&activity.password.length()>5){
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
