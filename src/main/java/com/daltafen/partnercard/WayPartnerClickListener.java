/*
 * Opens RecActivity from the partner card button, leaving RechargeWayActivity on the back stack
 * for the back button to return to.
 */
package com.daltafen.partnercard;

import android.content.Intent;
import android.view.View;

class WayPartnerClickListener implements View.OnClickListener {

	final RechargeWayActivity activity;
	
	WayPartnerClickListener(RechargeWayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RecActivity.class);
		activity.startActivity(intent);
	}
	
}
