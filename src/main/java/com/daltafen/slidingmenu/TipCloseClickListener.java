package com.daltafen.slidingmenu;

import android.view.View;

import com.daltafen.util.UserPrefs;

class TipCloseClickListener implements View.OnClickListener
	{
		final MenuLeftFragment_Left fragment;

		TipCloseClickListener(MenuLeftFragment_Left menuleftfragment_left)
		{
			fragment = menuleftfragment_left;
		}

		@Override
		public void onClick(View view)
		{
			// Same effect as TipDismissClickListener and TipOkClickListener: hide the guide, store
			// "1".
			fragment.guidanceLayout.setVisibility(8);
			UserPrefs.setLeft(fragment.getActivity(), "1");
		}
	}
