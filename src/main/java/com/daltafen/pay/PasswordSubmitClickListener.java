/*
 * Checks the two entered passwords before calling submitModifyWithoutOld. If both are empty it
 * prompts for input. If they are equal and at least six characters long it submits. Anything else
 * shows the six-digit toast.
 */
package com.daltafen.pay;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 监听器
 */
class PasswordSubmitClickListener implements View.OnClickListener {
	final FoundPasswordOneActivity foundPasswordOneActivity;

	PasswordSubmitClickListener(FoundPasswordOneActivity foundPasswordOneActivity) {
		this.foundPasswordOneActivity = foundPasswordOneActivity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Both fields must be empty for the prompt. For example, password "" with confirm "1"
		// skips it and reaches the last toast.
		if (FoundPasswordOneActivity.password.isEmpty() && FoundPasswordOneActivity.confirmPassword.isEmpty()) {
			Toast.makeText(foundPasswordOneActivity.getApplicationContext(), "清先输入密码", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.equals(FoundPasswordOneActivity.password, FoundPasswordOneActivity.confirmPassword) && FoundPasswordOneActivity.password.length() > 5) {
			foundPasswordOneActivity.submitModifyWithoutOld();
		} else {
			Toast.makeText(foundPasswordOneActivity.getApplicationContext(), "请输入6位密码", Toast.LENGTH_SHORT).show();
		}
	}
}
