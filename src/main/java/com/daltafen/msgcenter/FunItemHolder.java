/*
 * Caches the icon view of one activity row so recycled rows skip the lookup.
 */
package com.daltafen.msgcenter;

import android.widget.ImageView;

public class FunItemHolder {
	ImageView icon;
	final FunListAdapter adapter;

	public FunItemHolder(FunListAdapter adapter) {
		this.adapter = adapter;
	}

}
