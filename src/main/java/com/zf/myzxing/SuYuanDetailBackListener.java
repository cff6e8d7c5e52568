/*
 * Back-button handler for SuYuanDetail. It finishes the activity, returning to whatever screen
 * opened it.
 */
package com.zf.myzxing;

import android.view.View;

class SuYuanDetailBackListener implements View.OnClickListener {

	final SuYuanDetail activity;
	
	SuYuanDetailBackListener(SuYuanDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
