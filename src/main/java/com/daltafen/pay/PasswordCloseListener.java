/*
 * Finishes FoundPasswordOneActivity when the bound view is clicked.
 */
package com.daltafen.pay;

import android.view.View;

class PasswordCloseListener implements View.OnClickListener {
	final FoundPasswordOneActivity foundPasswordOneActivity;

	PasswordCloseListener(FoundPasswordOneActivity foundPasswordOneActivity) {
		this.foundPasswordOneActivity = foundPasswordOneActivity;
	}

	@Override
	public void onClick(View v) {
		foundPasswordOneActivity.finish();
	}
}
