package com.daltafen.Wallet;

import android.content.Intent;
import android.view.View;

import com.daltafen.pay.PayControlActivity;

class PayControlClickListener implements View.OnClickListener {
	final OpenDialogClickListener listener;

	PayControlClickListener(OpenDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Starts pay control first, then closes the dialog that payDialog currently
		// references.
		listener.activity.startActivity(new Intent(listener.activity
				.getActivity(), PayControlActivity.class));
		listener.activity.payDialog.dismiss();

	}

}
