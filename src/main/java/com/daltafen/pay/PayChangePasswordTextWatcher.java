/*
 * Gives live feedback while the confirmation password is typed on PayChangePasswordActivity. It
 * stores the trimmed text in confirmNewPassword, which the submit listener reads later.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

class PayChangePasswordTextWatcher implements TextWatcher {

	final PayChangePasswordActivity activity;

	PayChangePasswordTextWatcher(PayChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.confirmNewPassword = activity.confirmPasswordInput.getText()
				.toString().trim();
		// The entries are compared only at equal length. With a new password of "123456", typing
		// "12345" shows nothing. The sixth character shows a match or mismatch toast, and a
		// seventh shows nothing again.
		if (activity.confirmNewPassword.length() == activity.newPassword
				.length()) {
			if (TextUtils.equals(activity.newPassword,
					activity.confirmNewPassword)) {
				Toast.makeText(activity.getApplicationContext(), "两次密码一致,点击保存即可",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"抱歉,两次输入密码不一致", Toast.LENGTH_SHORT).show();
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
