/*
 * Back button for the login screen: it finishes it, uses push_right_out for the leaving screen and
 * push_no for the one beneath.
 */
package com.daltafen.userloginandregister;

import android.view.View;
import android.view.View.OnClickListener;

import com.selratro.csc.R;

class LoginBackListener implements OnClickListener {
	final LoginUserActivity activity;

	LoginBackListener(final LoginUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
		// Called just after finish() so this pair replaces the default closing transition.
		activity.overridePendingTransition(R.anim.push_no, R.anim.push_right_out);
	}
}
