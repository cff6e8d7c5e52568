/*
 * Caches a wallet row's bank-name text view and layout, so getView does not look them up again.
 */
package com.daltafen.Wallet.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class WalletViewHolder {
	TextView bankName;
	LinearLayout layout;
	final WalletAdapter adapter;

	WalletViewHolder(WalletAdapter adapter) {
		this.adapter = adapter;
	}
}
