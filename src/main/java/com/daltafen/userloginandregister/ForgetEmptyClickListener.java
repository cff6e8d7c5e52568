/*
 * Click listener for a ForgetThePasswordActivity; its onClick body is empty, so clicks do nothing.
 */
package com.daltafen.userloginandregister;

import android.view.View;
import android.view.View.OnClickListener;

class ForgetEmptyClickListener implements OnClickListener {
	final ForgetThePasswordActivity activity;

	ForgetEmptyClickListener(final ForgetThePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		
	}
}
