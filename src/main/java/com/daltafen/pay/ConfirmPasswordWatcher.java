/*
 * After each edit, copies the trimmed confirm field into the static confirmPassword. Once its
 * length equals that of password, it shows a toast saying whether the two entries match.
 */
package com.daltafen.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 监听器
 */
class ConfirmPasswordWatcher implements TextWatcher {
	final FoundPasswordOneActivity foundPasswordOneActivity;

	ConfirmPasswordWatcher(FoundPasswordOneActivity foundPasswordOneActivity) {
		this.foundPasswordOneActivity = foundPasswordOneActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// trim drops surrounding spaces, so " 123456" is stored as "123456".
		FoundPasswordOneActivity.confirmPassword = foundPasswordOneActivity.confirmPasswordInput.getText().toString().trim();
		// Checking only at equal length avoids a mismatch toast on every keystroke. For example,
		// with password "123456" the toast first appears at the sixth character. password must be
		// non-null here, or length() throws.
		if (FoundPasswordOneActivity.confirmPassword.length() == FoundPasswordOneActivity.password.length()) {
			if (TextUtils.equals(FoundPasswordOneActivity.password, FoundPasswordOneActivity.confirmPassword))
				Toast.makeText(foundPasswordOneActivity.getApplicationContext(), "两次密码一致,点击修改即可", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(foundPasswordOneActivity.getApplicationContext(), "抱歉,两次输入密码不一致", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
