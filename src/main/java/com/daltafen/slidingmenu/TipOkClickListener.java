/*
 * On a click, hides the left fragment's guidanceLayout and stores "1" through UserPrefs.setLeft,
 * the same two steps that TipCloseClickListener takes.
 */
package com.daltafen.slidingmenu;

import android.view.View;

import com.daltafen.util.UserPrefs;

class TipOkClickListener implements View.OnClickListener
	{
		final MenuLeftGridFragment fragment;

	    TipOkClickListener(MenuLeftGridFragment menuFragment)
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
