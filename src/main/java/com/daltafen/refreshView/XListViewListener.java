package com.daltafen.refreshView;

/**
 * Callbacks of XListView: a released pull on the header refreshes, a tap on the footer loads more.
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
