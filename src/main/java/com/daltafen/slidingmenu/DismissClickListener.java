/*
 * Closes the left menu fragment's updateDialog when the bound view is clicked, so that dialog must
 * be non-null at click time.
 */
package com.daltafen.slidingmenu;

import android.view.View;

class DismissClickListener implements View.OnClickListener
	{
		final MenuLeftFragment fragment;
		
		DismissClickListener(MenuLeftFragment menuleftfragment)
		{
			fragment = menuleftfragment;
		}

		@Override
		public void onClick(View view)
		{
			fragment.updateDialog.dismiss();
		}
	}
