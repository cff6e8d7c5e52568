/*
 * Routes clicks on one of the left menu fragment's grids either to the fragment's changeHandler as
 * empty messages or to ShiMinXinShengAcitivty. Only the message cases close the sliding menu.
 */
package com.daltafen.slidingmenu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daltafen.ui.MyZoneActivity;
import com.daltafen.ui.ShiMinXinShengAcitivty;

import java.util.HashMap;

class TopMenuItemClickListener implements AdapterView.OnItemClickListener
	{
		final MenuLeftGridFragment fragment;

		TopMenuItemClickListener(MenuLeftGridFragment menuFragment)
		{
			fragment = menuFragment;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterview, View view,
				int position, long l)
		{
			HashMap<String, Object> item = (HashMap) adapterview
					.getItemAtPosition(position);
			// Position 0 sends message 2 and position 1 sends 0; both then call showContent(). Position 2
			// opens ShiMinXinShengAcitivty without calling showContent(). Any other position is ignored.
			switch (position)
			{
			case 0:
				fragment.changeHandler.sendEmptyMessage(2);
				((MyZoneActivity)fragment.getActivity()).getSlidingMenu().showContent();
				break;
			case 1:
				fragment.changeHandler.sendEmptyMessage(0);
				((MyZoneActivity)fragment.getActivity()).getSlidingMenu().showContent();
				break;
			case 2:
				// The Intent carries no extras, so ShiMinXinShengAcitivty receives no arguments
				// from this menu.
				Intent intent = new Intent(fragment.getActivity(),
						ShiMinXinShengAcitivty.class);
				fragment.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
