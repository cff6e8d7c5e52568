/*
 * Feeds a list of string maps to a list view, one row per map, showing the image at the map's
 * "img1" URL and its "title" text. A row is inflated only when the list offers none to reuse. Its
 * views are then looked up once and kept in a NewsItemHolder stored as the row's tag, so recycled
 * rows skip the lookups.
 */
package com.daltafen.inews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.selratro.csc.R;

import java.util.List;
import java.util.Map;

public class NewsItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<Map<String, String>> items;
	final PagerFragment fragment;
	

	/**
	 * The raw list is stored unchecked; each element must be a Map of strings, or getView throws a
	 * cast error when it reads one.
	 */
	public NewsItemAdapter(PagerFragment fragment, Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.fragment = fragment;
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
		NewsItemHolder view = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_msg_item, parent, false);
			view = new NewsItemHolder(this);
			view.image = (ImageView) convertView.findViewById(R.id.new_msg_image);
			// The TextView with id new_msg_time is the one that receives the title below.
			view.title = (TextView) convertView.findViewById(R.id.new_msg_time);

			convertView.setTag(view);
		} else {
			view = (NewsItemHolder) convertView.getTag();
		}
		// Picasso cancels any load still pending for a reused ImageView, so a late result from an
		// earlier row does not land here; a failed load shows the error drawable.
		Picasso.with(context).load(items.get(position).get("img1")).error(R.drawable.error).into(view.image);
		view.title.setText(items.get(position).get("title"));
		return convertView;
	}
}
