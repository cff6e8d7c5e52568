/*
 * Handles taps on a grid of the left menu fragment by position: position 0 opens CaptureActivity
 * with an int extra "type" of 200, and position 1 shows a short toast. Position 2 and any other
 * position do nothing.
 */
package com.daltafen.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.zxing.CaptureActivity;

import java.util.HashMap;

class CaptureMenuItemClickListener implements AdapterView.OnItemClickListener
	{
		final MenuLeftGridFragment fragment;

		CaptureMenuItemClickListener(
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
			switch (position)
			{
			case 2:
				break;
			case 0:
				Intent intent = new Intent(fragment.getActivity(),
						CaptureActivity.class);
				Bundle bun = new Bundle();
				// The right menu's scan entry puts 400 under the same "type" key, so
				// CaptureActivity gets a different value from each menu.
				bun.putInt("type", 200);
				intent.putExtras(bun);
				fragment.startActivity(intent);
				break;
			case 1:
				Toast.makeText(
						fragment.getActivity().getApplicationContext(),
						"更多热门应用及活动即将推出,敬请期待!",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
