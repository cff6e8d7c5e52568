/*
 * Sends clicks to HavefunFragment.openMenu, which shows the primary side of the sliding menu.
 */
package com.daltafen.msgcenter;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
	final HavefunFragment fragment;
	OptionClickListener(HavefunFragment havefunFragment) {
		this.fragment = havefunFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openMenu(v);
	}

}
