package com.daltafen.Wallet;

import android.view.View;

class RightMenuClickListener implements View.OnClickListener {
	final WalletActivity activity;

	RightMenuClickListener(WalletActivity walletActivity) {
		activity = walletActivity;
	}

	@Override
	public void onClick(View v) {

		// Passes the clicked view through to the activity's showRightMenu.
		activity.showRightMenu(v);
	}

}
