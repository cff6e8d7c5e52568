/*
 * Handles a tap on a message row: it opens ConsumptionAgreementActivity with a fixed title and the
 * message's linkUrl, sends a mark-as-read request for its id, then flips the row's read flag and
 * icon at once. The position and holder come from MessageListAdapter.getView, which attaches a
 * fresh listener on every bind, so a recycled row never keeps an old position.
 */
package com.daltafen.msgcenter;

import android.content.Intent;
import android.view.View;

import com.daltafen.ui.ConsumptionAgreementActivity;
import com.selratro.csc.R;

class MessageClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	private final int position;
	private final MessageItemHolder holder;
	MessageClickListener(MessageListAdapter messageListAdapter, int position, MessageItemHolder holder) {
		this.adapter = messageListAdapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, ConsumptionAgreementActivity.class);
		intent.putExtra("tit", "消息中心");
		intent.putExtra("urls", adapter.activity.messages.get(position).get("linkUrl"));

		adapter.activity.startActivity(intent);
		// 点击明细后对具体某一条记录动作进行记录
		adapter.activity.markAsRead(adapter.activity.messages.get(position).get("id"));
		// Setting the flag in the shared map means the next getView for this position also draws
		// the read icon.
		adapter.activity.messages.get(position).put("$", "1");

		// The read icon of the row's column, as MessageListAdapter draws it: column 89 has its own,
		// every other column msg_icon1.
		if (adapter.activity.messages.get(position).get("columnId").equals("89")) {
			holder.icon.setBackgroundResource(R.drawable.msg2_icon1);
		} else {
			holder.icon.setBackgroundResource(R.drawable.msg_icon1);
		}
	}

}
