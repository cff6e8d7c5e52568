/*
 * Back-button handler for NewSuYuanActivity. Finishing the activity returns to the screen below it
 * in the task.
 */
package com.zf.myzxing;

import android.view.View;

class NewSuYuanBackListener implements View.OnClickListener {

	final NewSuYuanActivity activity;
	
	NewSuYuanBackListener(NewSuYuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
