/*
 * Finishes the message-center activity when its back button is clicked, leaving that screen.
 */
package com.daltafen.msgcenter;

import android.view.View;

/**
 * 返回
 */
class BackClickListener implements View.OnClickListener {
	final MsgCenterAdapter activity;
	BackClickListener(MsgCenterAdapter msgCenterAdapter) {
		this.activity = msgCenterAdapter;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
