/*
 * Opens RegisterUserActivity from the login screen. The new screen slides in with push_left_in
 * while login holds still with push_no. Login is not finished, so it stays in the back stack.
 */
package com.daltafen.userloginandregister;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selratro.csc.R;

class LoginRegisterListener implements OnClickListener {
	final LoginUserActivity activity;

	LoginRegisterListener(final LoginUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.startActivity(new Intent(activity,RegisterUserActivity.class));
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
	}
}
