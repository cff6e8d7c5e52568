/*
 * Keeps a message row's clickable container, icon and title views, found once when the row is
 * inflated and stored as its tag.
 */
package com.daltafen.msgcenter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 缓存模式
 */
public class MessageItemHolder {
	public LinearLayout container;
	public ImageView icon;
	public TextView titleView;
	final MsgCenterAdapter activity;

	protected MessageItemHolder(MsgCenterAdapter msgCenterAdapter) {
		this.activity = msgCenterAdapter;
	}
}
