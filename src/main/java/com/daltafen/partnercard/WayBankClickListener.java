/*
 * Starts the sign-contract query in RechargeWayActivity when the bank recharge button is tapped.
 */
package com.daltafen.partnercard;

import android.view.View;

class WayBankClickListener implements View.OnClickListener {

	final RechargeWayActivity activity;
	
	WayBankClickListener(RechargeWayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.requestSignContract();
	}
	
}
