/*
 * When clicked, finishes the BalancequeryActivity it was built with, which closes the balance
 * page.
 */
package com.daltafen.Wallet;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BalancequeryActivity activity;

	BackClickListener(BalancequeryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//关闭此页面并返回
		activity.finish();
	}
}
