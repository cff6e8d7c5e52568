/*
 * Closes RechargeAffirmActivity from the cancel button, so no recharge request is posted.
 */
package com.daltafen.partnercard;

import android.view.View;

class AffirmCancelClickListener implements View.OnClickListener {

	final RechargeAffirmActivity activity;
	
	AffirmCancelClickListener(RechargeAffirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
	
}
