/*
 * Presents MsgCenterAdapter's messages list as rows of an icon and a title, reading the list
 * directly from the activity. The icon depends on two fields: columnId "89" selects the msg2 pair
 * and any other column the msg pair, while "$" equal to "1" selects icon1 and any other value
 * icon2. Each bind attaches a new MessageClickListener that later changes the same map and holder.
 */
package com.daltafen.msgcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selratro.csc.R;

/**
 * 消息列表适配器
 */
public class MessageListAdapter extends BaseAdapter {
	final MsgCenterAdapter activity;
	protected MessageListAdapter(MsgCenterAdapter msgCenterAdapter) {
		this.activity = msgCenterAdapter;
	}

	@Override
	public int getCount() {
		// Both branches return the list size; an empty list gives 0.
		if (activity.messages.size() > 0) {
			return activity.messages.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the message map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageItemHolder messageItemHolder = null;
		if (null == convertView) {
			// Inflated without a parent, so layout parameters set on the row layout's root are not
			// applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.msg_center, null, false);
			messageItemHolder = new MessageItemHolder(activity);
			messageItemHolder.container = (LinearLayout) convertView
					.findViewById(R.id.linaer);
			messageItemHolder.icon = (ImageView) convertView
					.findViewById(R.id.msg_pic);
			messageItemHolder.titleView = (TextView) convertView
					.findViewById(R.id.msg_txt);

			convertView.setTag(messageItemHolder);
		} else {
			messageItemHolder = (MessageItemHolder) convertView.getTag();
		}

		messageItemHolder.titleView.setText(activity.messages.get(position).get(
				"title"));
		// 栏目 89 使用单独的图标
		if (activity.messages.get(position).get("columnId").equals("89")) {
			// Example: columnId "89" with "$" "0" draws msg2_icon2; once a click sets "$" to "1",
			// the next bind draws msg2_icon1. MessageListResponseListener adds a map only after
			// storing all five keys, so "$" and columnId are present here.
			if (activity.messages.get(position).get("$").equals("1")) {
				messageItemHolder.icon
						.setBackgroundResource(R.drawable.msg2_icon1);
			} else {
				messageItemHolder.icon
						.setBackgroundResource(R.drawable.msg2_icon2);
			}

		} else if (!activity.messages.get(position).get("columnId").equals("89")) {
			if (activity.messages.get(position).get("$").equals("1")) {
				messageItemHolder.icon
						.setBackgroundResource(R.drawable.msg_icon1);
			} else {
				messageItemHolder.icon
						.setBackgroundResource(R.drawable.msg_icon2);
			}
		}

		messageItemHolder.titleView.setText(activity.messages.get(position).get("title"));
		// A new listener on each bind ties the click to the position shown now, not to the one the
		// recycled row showed before.
		messageItemHolder.container.setOnClickListener(new MessageClickListener(this, position, messageItemHolder));
		return convertView;
	}

}
