/*
 * Holds the activity it is built with and checks the trimmed text length after each edit; the
 * other two TextWatcher callbacks do nothing.
 */
package com.daltafen.userloginandregister;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Verifies the SMS code as soon as all six characters are typed.
 */
class ForgetCodeWatcher implements TextWatcher {
	final ForgetThePasswordActivity activity;

	ForgetCodeWatcher(final ForgetThePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// Spaces around the code don't count, and any edit that leaves exactly six characters,
		// such as replacing one digit, calls requestVerifyCode again.
		if(s.toString().trim().length()==6){
			activity.requestVerifyCode();
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
		
	}
}
