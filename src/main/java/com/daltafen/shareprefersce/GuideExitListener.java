/*
 * Handles the walkthrough's start button: it opens LoadingActivity and finishes the guide, so Back
 * does not return to it.
 */
package com.daltafen.shareprefersce;

import android.content.Intent;
import android.view.View;

import com.daltafen.ui.LoadingActivity;

class GuideExitListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideExitListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoadingActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
