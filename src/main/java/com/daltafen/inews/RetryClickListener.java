/*
 * Retries a footer load on click: it hides the footer view, shows the footer progress bar, then
 * calls the view's footer listener; with no listener set only the visibility changes.
 */
package com.daltafen.inews;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
	final PullToRefreshView view;

	RetryClickListener(PullToRefreshView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.footerView.setVisibility(View.GONE);
		view.footerHintProgressBar.setVisibility(View.VISIBLE);
		if (view.footerRefreshListener != null) {
			view.footerRefreshListener.onFooterRefresh(view);
		}
	}

}
