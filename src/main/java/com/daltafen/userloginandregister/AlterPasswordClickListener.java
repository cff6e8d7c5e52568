/*
 * Click listener bound to an AlterThePasswordActivity; its onClick body is empty, so a click
 * changes nothing.
 */
package com.daltafen.userloginandregister;

import android.view.View;
import android.view.View.OnClickListener;

class AlterPasswordClickListener implements OnClickListener {
	final AlterThePasswordActivity activity;

	AlterPasswordClickListener(final AlterThePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		
	}
}
