/*
 * Shows each map of the given list as a row holding only the image at its "img2" URL. A row is
 * inflated only when none is offered for reuse; its ImageView is found once and kept in a
 * FunItemHolder tag. The list is held by reference, so entries added to it elsewhere appear after
 * notifyDataSetChanged.
 */
package com.daltafen.msgcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.selratro.csc.R;

import java.util.List;
import java.util.Map;

public class FunListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<Map<String, String>> items;

	public FunListAdapter(Context context, List<Map<String, String>> items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FunItemHolder view = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fun_list, parent, false);
			view = new FunItemHolder(this);
			view.icon = (ImageView) convertView.findViewById(R.id.fun_image);

			convertView.setTag(view);
		} else {
			view = (FunItemHolder) convertView.getTag();
		}

		// When the image load fails, the error drawable is shown instead.
		Picasso.with(context).load(items.get(position).get("img2")).error(R.drawable.error).into(view.icon);
		return convertView;
	}
}
