/*
 * Closes RechargeAffirmActivity from its title bar back button without sending the recharge.
 */
package com.daltafen.partnercard;

import android.view.View;

class AffirmBackClickListener implements View.OnClickListener {

	final RechargeAffirmActivity activity;
	
	AffirmBackClickListener(RechargeAffirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
	
}
