/*
 * Copies the remember checkbox state into activity.rememberFlag, which LoginSubmitListener reads
 * to store "1" or "0" through UserPrefs.setAuto.
 */
package com.daltafen.userloginandregister;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class LoginRememberListener implements OnCheckedChangeListener {
	final LoginUserActivity activity;

	LoginRememberListener(final LoginUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		activity.rememberFlag=isChecked;
		
	}
}
