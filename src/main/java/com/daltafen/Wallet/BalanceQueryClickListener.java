/*
 * Opens BalancequeryActivity when the balance area is tapped. It passes the current text of the
 * bus balance label under the extra key "g", which that activity reads back and displays.
 */
package com.daltafen.Wallet;

import android.content.Intent;
import android.view.View;

class BalanceQueryClickListener implements View.OnClickListener {
	final CitizenBalanceResponseListener listener;

	BalanceQueryClickListener(CitizenBalanceResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(listener.fragment.getActivity(),
				BalancequeryActivity.class);
		i.putExtra("g", listener.fragment.busBalanceView.getText());
		listener.fragment.startActivity(i);
	}
}
