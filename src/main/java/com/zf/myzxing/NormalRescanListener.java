/*
 * Rescan-button handler for NormalActivity. Like the back button, it only finishes the activity.
 */
package com.zf.myzxing;

import android.view.View;

class NormalRescanListener implements android.view.View.OnClickListener {

	final NormalActivity activity;
	
	NormalRescanListener(NormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
