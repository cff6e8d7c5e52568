/*
 * Handles a long press on a wallet row by starting ConsumerUseActivity, passing the bound card's
 * keyId and mobileNo as extras.
 */
package com.daltafen.Wallet.adapter;

import android.content.Intent;
import android.view.View;

import com.daltafen.model.BankCard;
import com.daltafen.ui.ConsumerUseActivity;

class WalletLongClickListener implements View.OnLongClickListener {
	private final BankCard bankCard;
	final WalletAdapter adapter;

	WalletLongClickListener(WalletAdapter adapter, BankCard item) {
		this.adapter = adapter;
		bankCard = item;
	}

	@Override
	public boolean onLongClick(View view) {
		// NEW_TASK lets startActivity work even when the adapter was built with a non-activity
		// context.
		Intent intent = new Intent(adapter.context, ConsumerUseActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("keyId", bankCard.getKeyId());
		intent.putExtra("mobileNo", bankCard.getMobileNo());
		adapter.context.startActivity(intent);
		// Returning true consumes the long press, so the row's click listener does not also fire.
		return true;
	}
}
