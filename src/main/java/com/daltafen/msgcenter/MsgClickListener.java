/*
 * Sends clicks to HavefunFragment.closeMenu, which shows the sliding menu's secondary side.
 */
package com.daltafen.msgcenter;

import android.view.View;

class MsgClickListener implements View.OnClickListener {
	final HavefunFragment fragment;
	MsgClickListener(HavefunFragment havefunFragment) {
		this.fragment = havefunFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.closeMenu(v);
	}

}
