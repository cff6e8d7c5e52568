/*
 * Closes CardInputActivity from the title bar back button; calling overridePendingTransition after
 * finish swaps in the push_no and push_right_out animations.
 */
package com.daltafen.partnercard;

import android.view.View;

import com.selratro.csc.R;

class CardInputBackClickListener implements View.OnClickListener {

	final CardInputActivity activity;
	
	CardInputBackClickListener(CardInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.push_no,
				R.anim.push_right_out);
	}
	
}
