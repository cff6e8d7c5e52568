/*
 * Dialog button listener for the left menu fragment that does nothing, so clicking the button only
 * closes the dialog.
 */
package com.daltafen.slidingmenu;

import android.content.DialogInterface;

class LeftEmptyDialogListener implements DialogInterface.OnClickListener
	{
		final MenuLeftGridFragment fragment;

		LeftEmptyDialogListener(MenuLeftGridFragment menuFragment)
		{
			fragment = menuFragment;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			
		}

	}
