/*
 * Item click listener for a left menu grid that shows the same short toast text for positions 0 to
 * 3 and does nothing for any other position.
 */
package com.daltafen.slidingmenu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;

class ToastMenuItemClickListener implements AdapterView.OnItemClickListener
	{
		final MenuLeftGridFragment fragment;

		ToastMenuItemClickListener(MenuLeftGridFragment menuFragment)
		{
			fragment = menuFragment;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterview, View view,
				int position, long l)
		{
			HashMap<String, Object> item = (HashMap) adapterview
					.getItemAtPosition(position);
			switch (position)
			{
			case 2:
				// The toast uses the application context, which outlives the activity, but
				// getActivity() must still be non-null at click time for this call to reach it.
				Toast.makeText(
						fragment.getActivity().getApplicationContext(),
						"更多热门应用及活动即将推出,敬请期待!",
						Toast.LENGTH_SHORT).show();
				break;

			case 0:
				Toast.makeText(
						fragment.getActivity().getApplicationContext(),
						"更多热门应用及活动即将推出,敬请期待!",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(
						fragment.getActivity().getApplicationContext(),
						"更多热门应用及活动即将推出,敬请期待!",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(
						fragment.getActivity().getApplicationContext(),
						"更多热门应用及活动即将推出,敬请期待!",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
