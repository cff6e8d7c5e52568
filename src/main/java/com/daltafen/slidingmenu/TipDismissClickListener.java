package com.daltafen.slidingmenu;

import android.view.View;

import com.daltafen.util.UserPrefs;

class TipDismissClickListener implements View.OnClickListener
	{
		final MenuLeftGridFragment fragment;

		TipDismissClickListener(MenuLeftGridFragment menuFragment)
		{
			fragment = menuFragment;
		}

		@Override
		public void onClick(View view)
		{
			// All three tip listeners hide the guide and store "1" through setLeft.
			fragment.guidanceLayout.setVisibility(View.GONE);
			UserPrefs.setLeft(fragment.getActivity(), "1");
		}
	}
