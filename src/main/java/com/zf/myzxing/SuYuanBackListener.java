/*
 * Back-button handler for SuYuanActivity. It finishes the activity and returns to the previous
 * screen.
 */
package com.zf.myzxing;

import android.view.View;

class SuYuanBackListener implements View.OnClickListener {

	final SuYuanActivity activity;
	
	SuYuanBackListener(SuYuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
