/*
 * Handles a plain tap on a wallet row by showing a short toast, built from the application
 * context, that tells the user to long-press instead.
 */
package com.daltafen.Wallet.adapter;

import android.view.View;
import android.widget.Toast;

class WalletClickListener implements View.OnClickListener {
	final WalletAdapter adapter;

	WalletClickListener(WalletAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Toast.makeText(adapter.context.getApplicationContext(), "请长按进入银行卡解绑界面",
				Toast.LENGTH_SHORT).show();
	}
}
