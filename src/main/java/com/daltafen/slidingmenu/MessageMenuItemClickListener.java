/*
 * Forwards item clicks on one of the left menu fragment's grids as empty messages to its
 * changeHandler. This needs the fragment's changeHandler to be set and its host activity to be a
 * MyZoneActivity.
 */
package com.daltafen.slidingmenu;

import android.view.View;
import android.widget.AdapterView;

import com.daltafen.ui.MyZoneActivity;

import java.util.HashMap;

class MessageMenuItemClickListener implements AdapterView.OnItemClickListener
	{
		final MenuLeftGridFragment fragment;

		MessageMenuItemClickListener(
				MenuLeftGridFragment menuFragment)
		{
			fragment = menuFragment;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterview, View view,
				int position, long l)
		{
			HashMap<String, Object> item = (HashMap) adapterview
					.getItemAtPosition(position);
			// Positions 0 to 2 send messages 9 to 11 in order and then call showContent(). Other positions
			// have no case and do nothing.
			switch (position)
			{
			case 0:
				fragment.changeHandler.sendEmptyMessage(9);
				((MyZoneActivity) fragment.getActivity()).getSlidingMenu().showContent();
				break;

			case 1:
				fragment.changeHandler.sendEmptyMessage(10);
				((MyZoneActivity) fragment.getActivity()).getSlidingMenu().showContent();
				break;

			case 2:
				fragment.changeHandler.sendEmptyMessage(11);
				((MyZoneActivity) fragment.getActivity()).getSlidingMenu().showContent();
				break;
			}
		}
	}
