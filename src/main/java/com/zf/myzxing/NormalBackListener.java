/*
 * Back-button handler for NormalActivity. It finishes the activity, returning to the previous
 * screen in the task.
 */
package com.zf.myzxing;

import android.view.View;

class NormalBackListener implements android.view.View.OnClickListener {

	final NormalActivity activity;
	
	NormalBackListener(NormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
