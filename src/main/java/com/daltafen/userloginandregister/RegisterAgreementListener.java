/*
 * Mirrors the agreement checkbox into activity.agreed; RegisterSubmitListener will not call
 * requestRegister while it is false.
 */
package com.daltafen.userloginandregister;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class RegisterAgreementListener implements OnCheckedChangeListener {
	final RegisterUserActivity activity;

	RegisterAgreementListener(final RegisterUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		activity.agreed=isChecked;
	}
}
