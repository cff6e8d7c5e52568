/*
 * On a click, sends empty message 1 to the left fragment's changeHandler and then slides the menu
 * back to the content; the host must be a MyZoneActivity.
 */
package com.daltafen.slidingmenu;

import android.view.View;

import com.daltafen.ui.MyZoneActivity;

class LeftMessageClickListener implements View.OnClickListener
	{
		final MenuLeftGridFragment fragment;

		LeftMessageClickListener(MenuLeftGridFragment menuFragment)
		{
			fragment = menuFragment;
		}

		@Override
		public void onClick(View view)
		{
			fragment.changeHandler.sendEmptyMessage(1);
			((MyZoneActivity)fragment.getActivity()).getSlidingMenu().showContent();
		}
	}
