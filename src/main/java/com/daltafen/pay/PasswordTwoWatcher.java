/*
 * Mirrors ConfirmPasswordWatcher for FoundPasswordTwoActivity. After each edit it copies the
 * trimmed second field into confirmPassword. Once the length equals that of password, it toasts
 * whether the two entries match.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 监听器
 */
class PasswordTwoWatcher implements TextWatcher {
	final FoundPasswordTwoActivity foundPasswordTwoActivity;
	PasswordTwoWatcher(FoundPasswordTwoActivity foundPasswordTwoActivity) {
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		// The second password entry is stored in confirmPassword.
		foundPasswordTwoActivity.confirmPassword = foundPasswordTwoActivity.passwordAgainInput.getText().toString().trim();
		// Equal length is the trigger. For a six-character password, the toast first appears at
		// the sixth character, and shorter or longer input stays silent. password must already be
		// non-null, or length() throws.
		if (foundPasswordTwoActivity.confirmPassword.length() == foundPasswordTwoActivity.password.length()) {
			if (TextUtils.equals(foundPasswordTwoActivity.password, foundPasswordTwoActivity.confirmPassword))
				Toast.makeText(foundPasswordTwoActivity.getApplicationContext(), "两次密码一致,点击保存即可", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(foundPasswordTwoActivity.getApplicationContext(), "抱歉,两次输入密码不一致", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Unused. Only the state after each edit matters here.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
