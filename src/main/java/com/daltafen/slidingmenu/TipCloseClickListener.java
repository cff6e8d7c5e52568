/*
 * Hides the left menu's guidance layout on click and then stores "1" through UserPrefs.setLeft;
 * TipOkClickListener takes exactly the same two steps.
 */
package com.daltafen.slidingmenu;

import android.view.View;

import com.daltafen.util.UserPrefs;

class TipCloseClickListener implements View.OnClickListener
	{
		final MenuLeftGridFragment fragment;

		TipCloseClickListener(MenuLeftGridFragment menuFragment)
		{
			fragment = menuFragment;
		}

		@Override
		public void onClick(View view)
		{
			fragment.guidanceLayout.setVisibility(View.GONE);
			UserPrefs.setLeft(fragment.getActivity(), "1");
		}
	}
