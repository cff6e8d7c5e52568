package com.daltafen.slidingmenu;

import android.content.DialogInterface;

class LeftEmptyDialogListener implements DialogInterface.OnClickListener
	{
		final MenuLeftFragment_Left fragment;

		LeftEmptyDialogListener(MenuLeftFragment_Left menuleftfragment_left)
		{
			fragment = menuleftfragment_left;
		}

		/**
		 * Does nothing; the dialog still dismisses itself on the press.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			
		}

	}
