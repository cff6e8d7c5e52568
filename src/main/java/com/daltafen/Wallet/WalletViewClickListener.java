package com.daltafen.Wallet;

import android.view.View;

class WalletViewClickListener implements View.OnClickListener {
	final WalletActivity activity;

	WalletViewClickListener(WalletActivity as) {
		activity = as;
	}

	@Override
	public void onClick(View v) {
		// Passes the clicked view through to the activity's showMenu.
		activity.showMenu(v);
	}

}
