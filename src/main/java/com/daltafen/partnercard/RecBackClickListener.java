/*
 * Closes RecActivity when its title bar back button is tapped.
 */
package com.daltafen.partnercard;

import android.view.View;

class RecBackClickListener implements View.OnClickListener {

	final RecActivity activity;
	
	RecBackClickListener(RecActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
	
}
