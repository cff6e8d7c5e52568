/*
 * Keeps a news row's image and title views so a recycled row skips repeated lookups; the adapter
 * reference is fixed at construction.
 */
package com.daltafen.inews;

import android.widget.ImageView;
import android.widget.TextView;

public class NewsItemHolder {
	ImageView image;
	TextView title;
	final NewsItemAdapter adapter;
	
	public NewsItemHolder(NewsItemAdapter adapter) {
		this.adapter = adapter;
	}
}
