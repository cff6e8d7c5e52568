/*
 * Closes RechargeWayActivity when its title bar back button is tapped.
 */
package com.daltafen.partnercard;

import android.view.View;

class WayBackClickListener implements View.OnClickListener {

	final RechargeWayActivity activity;
	
	WayBackClickListener(RechargeWayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
	
}
