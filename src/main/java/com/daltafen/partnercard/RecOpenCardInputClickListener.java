/*
 * Opens CardInputActivity from RecActivity's recharge button; RecActivity stays on the back stack,
 * so backing out returns to it.
 */
package com.daltafen.partnercard;

import android.content.Intent;
import android.view.View;

class RecOpenCardInputClickListener implements View.OnClickListener {

	final RecActivity activity;
	
	RecOpenCardInputClickListener(RecActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CardInputActivity.class);
		activity.startActivity(intent);
	}
	
}
