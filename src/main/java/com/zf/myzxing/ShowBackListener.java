/*
 * Back-button handler for ShowActivity. It finishes the activity and returns to the previous
 * screen.
 */
package com.zf.myzxing;

import android.view.View;

class ShowBackListener implements View.OnClickListener {

	final ShowActivity activity;
	
	ShowBackListener(ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
