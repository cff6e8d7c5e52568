/*
 * Callback that receives the PullToRefreshView whose header asked for a refresh.
 */
package com.daltafen.inews;

public interface OnHeaderRefreshListener {
	public abstract void onHeaderRefresh(PullToRefreshView view);
}
