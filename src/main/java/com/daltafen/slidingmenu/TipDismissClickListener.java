package com.daltafen.slidingmenu;

import android.view.View;

import com.daltafen.util.UserPrefs;

class TipDismissClickListener implements View.OnClickListener
	{
		final MenuLeftFragment_Left fragment;

		TipDismissClickListener(MenuLeftFragment_Left menuleftfragment_left)
		{
			fragment = menuleftfragment_left;
		}

		@Override
		public void onClick(View view)
		{
			// 8 is View.GONE. All three tip listeners hide the guide and store "1" through
			// setLeft.
			fragment.guidanceLayout.setVisibility(8);
			UserPrefs.setLeft(fragment.getActivity(), "1");
		}
	}
