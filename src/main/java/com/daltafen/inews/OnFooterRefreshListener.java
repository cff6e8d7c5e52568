/*
 * Callback that receives the PullToRefreshView when more items should be loaded at its footer.
 */
package com.daltafen.inews;

public interface OnFooterRefreshListener {
	/**
	 * 加载更多时候的回调函数
	 */
	public abstract void onFooterRefresh(final PullToRefreshView view);
}
