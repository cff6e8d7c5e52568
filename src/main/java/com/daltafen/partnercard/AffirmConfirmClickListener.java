/*
 * Posts the recharge request through RechargeAffirmActivity.submitRecharge when the confirm button
 * is tapped.
 */
package com.daltafen.partnercard;

import android.view.View;

class AffirmConfirmClickListener implements View.OnClickListener {

	final RechargeAffirmActivity activity;
	
	AffirmConfirmClickListener(RechargeAffirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitRecharge();
		
	}
	
}
