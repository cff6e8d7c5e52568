package com.daltafen.Wallet;

import android.view.View;

class LeftMenuClickListener implements View.OnClickListener {
	final WalletActivity activity;

	LeftMenuClickListener(WalletActivity walletActivity) {
		activity = walletActivity;
	}

	@Override
	public void onClick(View v) {
		// Passes the clicked view through to the activity's showLeftMenu.
		activity.showLeftMenu(v);
	}

}
