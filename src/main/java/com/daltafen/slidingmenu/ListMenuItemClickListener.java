/*
 * Handles taps on the left menu's list by position: positions 0, 2 and 3 send messages 4, 6 and 3
 * to changeHandler and then show the content. Position 1 requires a logged-in user; for such a
 * user it rebuilds the fragment's second group from its parallel arrays, and otherwise it shows
 * the login dialog.
 */
package com.daltafen.slidingmenu;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.daltafen.ui.MyZoneActivity;
import com.daltafen.util.UserPrefs;

import java.util.HashMap;

class ListMenuItemClickListener implements AdapterView.OnItemClickListener
	{
		final MenuLeftGridFragment fragment;

		ListMenuItemClickListener(MenuLeftGridFragment menuFragment)
		{
			fragment = menuFragment;
		}

		@Override
		@SuppressLint("NewApi")
		public void onItemClick(AdapterView<?> adapterview, View view, int position, long l)
		{
			HashMap<String, Object> item = (HashMap) adapterview
					.getItemAtPosition(position);
			switch (position)
			{
			case 1:
				// A non-empty stored user id is what counts as logged in here.
				if (!UserPrefs.getUserId(fragment.getActivity()).isEmpty())
				{
					fragment.secondGroupData.clear();
					fragment.changeHandler.sendEmptyMessage(5);
					((MyZoneActivity)fragment.getActivity()).getSlidingMenu().showContent();
					UserPrefs.setHaveFun(fragment.getActivity(), "false");

					// The three arrays are read by the same index, so secondGroupIcons and
					// secondGroupTitles must be at least as long as secondGroupClasses. The list
					// was cleared first, so repeated taps replace the entries instead of appending
					// duplicates.
					for (int j = 0; j < fragment.secondGroupClasses.length; j++)
					{
						HashMap<String, Object> item1 = new HashMap<String, Object>();
						item1.put("ItemImage", fragment.secondGroupIcons[j]);
						item1.put("ItemText", fragment.secondGroupTitles[j]);
						item1.put("Items", fragment.secondGroupClasses[j]);
						fragment.secondGroupData.add(item1);
						fragment.secondAdapter.notifyDataSetChanged();
					}
				} else
				{
					fragment.showLoginDialog();
				}
				break;
			case 3:
				fragment.changeHandler.sendEmptyMessage(3);
				((MyZoneActivity)fragment.getActivity()).getSlidingMenu().showContent();
				break;
			case 2:
				fragment.changeHandler.sendEmptyMessage(6);
				((MyZoneActivity)fragment.getActivity()).getSlidingMenu().showContent();
				break;
			case 0:
				fragment.changeHandler.sendEmptyMessage(4);
				((MyZoneActivity)fragment.getActivity()).getSlidingMenu().showContent();
				break;
			default:
				break;
			}
		}
	}
