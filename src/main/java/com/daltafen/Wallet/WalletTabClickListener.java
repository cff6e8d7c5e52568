/*
 * Moves the wallet pager to the page index fixed at construction whenever its tab is clicked.
 */
package com.daltafen.Wallet;

import android.view.View;

//钱包选项卡按钮点击事件
public class WalletTabClickListener implements View.OnClickListener {
	final WalletActivity activity;
	/**
	 * Page index for this tab, set once in the constructor.
	 */
	private int tabIndex = 0;

	public WalletTabClickListener(WalletActivity activity, int index) {
		this.activity = activity;
		tabIndex = index;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(tabIndex);
	}
}
