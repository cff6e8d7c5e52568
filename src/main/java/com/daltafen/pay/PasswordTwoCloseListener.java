/*
 * Finishes FoundPasswordTwoActivity when the bound close view is clicked.
 */
package com.daltafen.pay;

import android.view.View;

/**
 * 监听器
 */
class PasswordTwoCloseListener implements View.OnClickListener {
	final FoundPasswordTwoActivity foundPasswordTwoActivity;

	PasswordTwoCloseListener(FoundPasswordTwoActivity foundPasswordTwoActivity) {
		this.foundPasswordTwoActivity = foundPasswordTwoActivity;
	}

	@Override
	public void onClick(View v) {
		foundPasswordTwoActivity.finish();
	}
}
