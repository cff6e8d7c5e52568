package com.daltafen.Wallet;

import android.view.View;

class WalletBoundClickListener implements View.OnClickListener {
	final WalletActivity activity;

	WalletBoundClickListener(WalletActivity as) {
		activity = as;
	}

	@Override
	public void onClick(View v) {

		// Passes the clicked view through to the activity's hideMenu.
		activity.hideMenu(v);
	}

}
