/*
 * Negative button listener of the right menu's bind dialog; it does nothing, so pressing it just
 * closes the dialog.
 */
package com.daltafen.slidingmenu;

import android.content.DialogInterface;

class RightBindCancelListener implements DialogInterface.OnClickListener {
	final MenuRightFragment fragment;

	RightBindCancelListener(MenuRightFragment menurightfragment) {
		fragment = menurightfragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
