/*
 * Cancel button handler for the pay dialog: it closes the dialog through the WalletActivity
 * reached via the listener that opened it.
 */
package com.daltafen.Wallet;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final OpenDialogClickListener listener;

	DismissDialogClickListener(OpenDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog that payDialog currently references.
		listener.activity.payDialog.dismiss();

	}

}
