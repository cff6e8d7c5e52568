/*
 * Shows a list of UserInfo entries, one row per entry inflated from the userinfoslist layout, with
 * the date, reason and amount in three text views. Rows are recycled: a UserInfoViewHolder is
 * created along with each new row, stored as its tag, and fetched again when the list hands that
 * row back.
 */
package com.daltafen.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltafen.bill.UserInfo;
import com.selratro.csc.R;

import java.util.ArrayList;

public class UserInfoAdapter extends BaseAdapter {

	private ArrayList<UserInfo> items = new ArrayList<UserInfo>();
	private Context context;

	public UserInfoAdapter(Context context, ArrayList<UserInfo> items) {
		this.context = context;
		// The list is kept by reference, so the adapter shows changes to it once the list view is
		// notified.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id does not follow its entry when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UserInfo item = items.get(position);
		UserInfoViewHolder holder = null;
		if (convertView == null) {
			holder = new UserInfoViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.userinfoslist, parent, false);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.datauser);
			holder.reasonView = (TextView) convertView
					.findViewById(R.id.reasonuser);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.moneyuser);
			convertView.setTag(holder);
		} else {
			holder = (UserInfoViewHolder) convertView.getTag();

		}
		holder.dateView.setText(item.getDate());
		holder.reasonView.setText(item.getReason());
		holder.moneyView.setText(item.getMoney());

		return convertView;

	}

}
