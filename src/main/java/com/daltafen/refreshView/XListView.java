package com.daltafen.refreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selratro.csc.R;

/**
 * ListView with a pull-down header that refreshes and a footer that loads the next page. Pulling
 * the header past its full height and letting go calls onRefresh(); a tap on the footer, while
 * load more is enabled, calls onLoadMore(). Each indicator stays until stopRefresh() or
 * stopLoadMore().
 */
public class XListView extends ListView {
	/** The header grows by the finger's move divided by this, so it follows a little behind. */
	private static final float PULL_RATIO = 1.8f;

	private XListViewListener listViewListener;
	private float lastY = -1;

	private View headerContent;
	private ImageView headerArrow;
	private ProgressBar headerProgressBar;
	private TextView headerHint;
	private TextView headerTime;
	/** The height past which a released pull refreshes, and the header's height while refreshing. */
	private int headerReadyHeight;
	private boolean refreshing = false;

	private View footerView;
	private View footerContent;
	private ProgressBar footerProgressBar;
	private TextView footerHint;
	private boolean pullLoadEnable = false;
	private boolean loadingMore = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		View headerView = inflater.inflate(R.layout.menus_xlistview_header, this, false);
		headerContent = headerView.findViewById(R.id.menus_xlistview_header_content);
		headerArrow = (ImageView) headerView.findViewById(R.id.menus_xlistview_header_arrow);
		headerProgressBar = (ProgressBar) headerView.findViewById(R.id.menus_xlistview_header_progressbar);
		headerHint = (TextView) headerView.findViewById(R.id.menus_xlistview_header_hint);
		headerTime = (TextView) headerView.findViewById(R.id.menus_xlistview_header_time);
		headerReadyHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		addHeaderView(headerView, null, false);

		footerView = inflater.inflate(R.layout.menus_xlistview_footer, this, false);
		footerContent = footerView.findViewById(R.id.menus_xlistview_footer_content);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.menus_xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.menus_xlistview_footer_hint);
		addFooterView(footerView, null, false);
		// hidden until setPullLoadEnable(true)
		footerContent.setVisibility(View.GONE);
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	/**
	 * Shows the load-more footer and lets a tap on it load the next page, or hides it.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (enable) {
			loadingMore = false;
			footerContent.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.GONE);
			footerHint.setText(R.string.menus_xlistview_footer_more);
			footerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			footerContent.setVisibility(View.GONE);
			footerView.setOnClickListener(null);
		}
	}

	/** Closes the header after a refresh. */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerProgressBar.setVisibility(View.GONE);
			headerArrow.setVisibility(View.VISIBLE);
			setHeaderHeight(0);
		}
	}

	/** Ends the footer's loading state after a page has loaded. */
	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerProgressBar.setVisibility(View.GONE);
			footerHint.setText(R.string.menus_xlistview_footer_more);
		}
	}

	/** Shows the given text as the time of the last refresh, under the header's hint. */
	public void setRefreshTime(String time) {
		headerTime.setText(getResources().getString(R.string.menus_xlistview_header_time) + time);
		headerTime.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// at the top of the list a pull down opens the header, and a push up closes it again
			if (!refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (getHeaderHeight() + deltaY / PULL_RATIO));
				setSelection(0);
				return true;
			}
			break;
		default:
			lastY = -1;
			if (!refreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() >= headerReadyHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(headerReadyHeight);
		headerArrow.setVisibility(View.GONE);
		headerProgressBar.setVisibility(View.VISIBLE);
		headerHint.setText(R.string.menus_xlistview_header_loading);
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loadingMore) {
			return;
		}
		loadingMore = true;
		footerProgressBar.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	/**
	 * Sets how much of the header shows and its hint: past the ready height the arrow turns and
	 * the hint says to let go.
	 */
	private void setHeaderHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		params.height = height;
		headerContent.setLayoutParams(params);
		if (!refreshing) {
			if (height >= headerReadyHeight) {
				headerArrow.setRotation(180);
				headerHint.setText(R.string.pull_to_refresh_release_label);
			} else {
				headerArrow.setRotation(0);
				headerHint.setText(R.string.xlistview_header_hint_normal);
			}
		}
	}
}
