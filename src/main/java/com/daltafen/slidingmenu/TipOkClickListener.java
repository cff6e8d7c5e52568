package com.daltafen.slidingmenu;

import android.view.View;

import com.daltafen.util.UserPrefs;

class TipOkClickListener implements View.OnClickListener
	{
		final MenuLeftFragment_Left fragment;

	    TipOkClickListener(MenuLeftFragment_Left menuleftfragment_left)
		{
	    	
			fragment = menuleftfragment_left;
		}

	    @Override
	    public void onClick(View view)
		{
	    	// Identical to the other two tip listeners, so every tip button ends the guide the
	    	// same way.
	    	fragment.guidanceLayout.setVisibility(8);
			UserPrefs.setLeft(fragment.getActivity(), "1");
		}
	}
