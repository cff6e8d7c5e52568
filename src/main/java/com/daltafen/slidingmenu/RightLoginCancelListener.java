/*
 * Negative button listener of the right menu's login dialog; it does nothing, so pressing it only
 * closes the dialog.
 */
package com.daltafen.slidingmenu;

import android.content.DialogInterface;

class RightLoginCancelListener implements DialogInterface.OnClickListener {
	final MenuRightFragment fragment;

	RightLoginCancelListener(MenuRightFragment menurightfragment) {
		fragment = menurightfragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
