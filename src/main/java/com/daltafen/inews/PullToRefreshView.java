/*
 * A vertical LinearLayout that holds list or scroll content between a hidden header and a footer,
 * and turns vertical drags at either end of that content into pull-to-refresh and pull-to-load.
 * Both gestures work only through the header's top margin. It rests at -headerHeight; reaching 0
 * arms a refresh, and reaching -(headerHeight + footerHeight) arms a load. onInterceptTouchEvent
 * uses canPull to claim a drag and set pullDirection. onTouchEvent then moves the margin and
 * updates the header or footer state. On release, the state becomes 4 and the matching listener is
 * called. The owner must call onHeaderRefreshComplete or onFooterRefreshComplete to return to
 * rest.
 */
package com.daltafen.inews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selratro.csc.R;

/**
 * 自定义刷新View,用于接管ListView\ScrollView等上下滑事件 实现仿ios刷新效果
 */

public class PullToRefreshView extends LinearLayout {
	// states: 2 = pull, 3 = release, 4 = refreshing
	private int headerState;
	/**
	 * Uses the same codes as headerState. While either state is 4, canPull refuses every new pull.
	 */
	private int footerState;
	// 1 = pulling down (header), 0 = pulling up (footer)
	private int pullDirection;
	private View headerView;
	/**
	 * Created in initFooterView, which only runs from onFinishInflate.
	 */
	View footerView;
	private ImageView headerArrowImage;
	private ImageView footerArrowImage;
	private TextView headerText;
	private TextView footerText;
	private TextView lastUpdatedText;
	private TextView headerTimeText;
	private ProgressBar headerProgressBar;
	private ProgressBar footerLoadingBar;
	/**
	 * Measured once in initHeaderView. The header's resting top margin is the negative of this
	 * value, which keeps the header just above the visible area.
	 */
	private int headerHeight;
	/**
	 * Set in initFooterView, so it stays 0 until onFinishInflate has run.
	 */
	private int footerHeight;
	/**
	 * Read by canPull: while it is false, pull-ups on an AdapterView are never claimed. The
	 * ScrollView branch does not read it.
	 */
	private boolean footerEnabled;
	private boolean headerEnabled;
	/**
	 * While true, onTouchEvent consumes every event without moving the header.
	 */
	private boolean touchDisabled;
	/**
	 * The content that canPull checks. It is found by findScrollViews or set by setAdapterView.
	 */
	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	OnFooterRefreshListener footerRefreshListener;
	private OnHeaderRefreshListener headerRefreshListener;
	private LayoutInflater inflater;
	/**
	 * Raw screen coordinates of the down event and, during a pull, of the last move. They are
	 * shared by onInterceptTouchEvent and onTouchEvent.
	 */
	private int lastTouchY;
	private int lastTouchX;
	private long headerUpdateTime;
	
	ProgressBar footerHintProgressBar;
	private TextView footerHintText;
	
	public PullToRefreshView(Context context) {
		super(context);
		initView();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * findScrollableChild returns only AdapterView instances or null, so this cast always
	 * succeeds.
	 */
	private AdapterView<?> findAdapterView(ViewGroup viewGroup) {
		return (AdapterView<?>)findScrollableChild(viewGroup);
	}

	/**
	 * Measures a header or footer before layout so that its height is known when its layout params
	 * are built.
	 */
	private void measureChild(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if(params == null){
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A positive pixel height in the params is measured exactly. Any other height is measured
		// unbounded, so the view reports its natural height.
		int width = getChildMeasureSpec(0, 0, params.width);
		if(params.height > 0){
			view.measure(width,MeasureSpec.makeMeasureSpec(params.height,MeasureSpec.EXACTLY));
		}else{
			view.measure(width,MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	/**
	 * deltaY is the vertical finger delta, positive when the finger moves down. As a side effect this
	 * sets pullDirection, which onTouchEvent later reads.
	 */
	private boolean canPull(int deltaY) {
		if (headerState == 4 || (footerState == 4)) {
			return false;
		} else {
			boolean isPull = false;
			if (adapterView != null) {
				if (deltaY > 0) {
					// Child 0 is the first visible row. With no rows, nothing can be pulled.
					View view = adapterView.getChildAt(0);
					if (view == null) {
						return isPull;
					}
					// The first row sitting flush at the top of the list lets the header come
					// down.
					if (adapterView.getFirstVisiblePosition() == 0
							&& view.getTop() == 0) {
						pullDirection = 1;
						return true;
					}
					int top = view.getTop();
					int padding = adapterView.getPaddingTop();
					// Also accepts a first row within 8 pixels of the list's top padding. For
					// example, top 20 with padding 16 gives a gap of 4, which still counts as the
					// top.
					if (adapterView.getFirstVisiblePosition() == 0
							&& Math.abs(top - padding) <= 8) {
						pullDirection = 1;
						return true;
					}
					
				} else if(deltaY< 0){
					// The last visible row must end inside this view and be the adapter's last
					// item before a load-more pull is claimed.
					View view = adapterView.getChildAt(adapterView.getChildCount() - 1);
					if (view == null) {
						return isPull;
					}
					
					if(footerEnabled && view.getBottom() <= getHeight() && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1){
						pullDirection = 0;
						return true;
					}
				}
			} 
			
			// Reached only when the AdapterView branch did not already return true, so a
			// ScrollView can still claim the pull.
			if (scrollView != null) {
				// 子scroll view
				View child = scrollView.getChildAt(0);
				// Allows a downward drag at scroll position 0, or an upward drag once the bottom
				// of the scrolled content is within this view's height.
				if (deltaY > 0 && scrollView.getScrollY() == 0) {
					pullDirection = 1;
					isPull =  true;
				} else if (deltaY < 0
						&& child.getMeasuredHeight() <= getHeight()
								+ scrollView.getScrollY()) {
					pullDirection = 0;
					isPull =  true;
				}
			}
			return isPull;
		}
	}

	/**
	 * Depth first: a child ViewGroup without an AdapterView inside leaves the search to the
	 * siblings after it.
	 */
	private View findScrollableChild(ViewGroup viewGroup) {
		if (viewGroup != null) {
			int count = viewGroup.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = viewGroup.getChildAt(i);
				if (child instanceof AdapterView) {
					return child;
				}
				if (child instanceof ViewGroup) {
					View found = findScrollableChild((ViewGroup) child);
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * topMargin is the header margin after the move. The state changes to 3 only once (headerState != 3),
	 * so the arrow animation is not restarted on every move event.
	 */
	private void updateHeaderState(int deltaY) {
		int topMargin = moveHeader(deltaY);
		if (topMargin >= 0 && headerState != 3) {
			headerText.setText(R.string.pull_to_refresh_release_label);
			lastUpdatedText.setVisibility(View.VISIBLE);
			headerArrowImage.clearAnimation();
			headerArrowImage.startAnimation(flipUpAnimation);
			headerState = 3;
		} else if (topMargin < 0 && topMargin > -headerHeight) {
			// Back below the release point, the arrow turns down again.
			if (headerState == 3) {
				headerArrowImage.clearAnimation();
				headerArrowImage.startAnimation(flipDownAnimation);
			}
			// Text is reset on each move in this range, while the arrow only flips back when
			// coming from state 3.
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerState = 2;
		}
	}

	private void initView() {
		// Both arrow animations are 250 ms linear half-turns around the image centre. They keep
		// their end state, so the arrow stays turned until the next animation or clearAnimation.
		setOrientation(VERTICAL);
		flipUpAnimation = new RotateAnimation(0.0F, -180.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250L);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250L);
		flipDownAnimation.setFillAfter(true);
		inflater = LayoutInflater.from(getContext());
		// Only the header is built here. The footer waits for onFinishInflate so that it is added
		// after the XML content.
		initHeaderView();
	}

	private void updateFooterState(int deltaY) {
		// Arms the load once the margin is headerHeight + footerHeight or more below zero.
		// Example: with a header of 60 and a footer of 50, a margin of -110 or lower gives state
		// 3.
		int topMargin = moveHeader(deltaY);
		if (Math.abs(topMargin) >= headerHeight + footerHeight && footerState != 3) {
			footerText.setText(R.string.pull_to_refresh_footer_release_label);
			footerArrowImage.clearAnimation();
			footerArrowImage.startAnimation(flipUpAnimation);
			footerState = 3;
		} else if (Math.abs(topMargin) < headerHeight+ footerHeight) {
			footerArrowImage.clearAnimation();
			footerArrowImage.startAnimation(flipUpAnimation);
			footerText.setText(R.string.pull_to_refresh_footer_pull_label);
			footerState = 2;
		}

	}

	/**
	 * Applies 30% of the finger delta, truncated to int. Example: deltaY = 20 at margin -60 gives -54.
	 * During a footer pull, downward moves stop once |margin| <= headerHeight. During a header
	 * pull, upward moves stop once |margin| >= headerHeight. The margin is returned whether or not
	 * it changed.
	 */
	private int moveHeader(int deltaY) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		float newMargin = deltaY * 0.3F + params.topMargin;
		if (((deltaY <= 0) || (pullDirection != 0) || (Math.abs(params.topMargin) > headerHeight))
				&& ((deltaY >= 0) || (pullDirection != 1) || (Math.abs(params.topMargin) < headerHeight))) {
			params.topMargin = (int) newMargin;
			headerView.setLayoutParams(params);
			invalidate();
		}
		return params.topMargin;
	}

	private void initHeaderView() {
		
		// Inflated without attaching, measured, then added as the first child with top margin
		// -headerHeight, so it starts hidden above the content.
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		headerArrowImage = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerTimeText = (TextView)headerView.findViewById(R.id.pull_to_refresh_time);
		lastUpdatedText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgressBar = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);
		
		measureChild(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(headerView, params);
		setEnableHeaderView(true);
		
	}

	private void initFooterView() {
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		footerArrowImage = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerLoadingBar = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		footerHintText = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerHintProgressBar = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);

		measureChild(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, footerHeight);
		// onFinishInflate runs after the XML children exist, so the footer is added as the last
		// child, below the content.
		addView(footerView, params);
		setEnableFooterView(true);
		footerView.setOnClickListener(new RetryClickListener(this));

	}

	private void findScrollViews() {
		int i = getChildCount();
		// Scans every direct child except the last, which is the footer just added. A later
		// AdapterView or ScrollView replaces an earlier one.
		for (int k = 0; k < i - 1; k++) {
			View view = getChildAt(k);
			if (view instanceof AdapterView)
				adapterView = (AdapterView<?>) view;
			else if (view instanceof ScrollView)
				scrollView = (ScrollView) view;
		}

		// Falls back to a depth-first search inside child groups, and stops at the first
		// AdapterView found.
		if (adapterView == null) {
			for (int j = 0; j < i; j++) {
				View view = getChildAt(j);
				if (view instanceof ViewGroup)
					adapterView = findAdapterView((ViewGroup) view);
				if (adapterView != null)
					return;
			}
		}
	}

	/**
	 * A margin of 0 keeps the header fully shown while refreshing, and state 4 blocks new pulls.
	 * The listener set through setOnHeaderRefreshListener is notified.
	 */
	private void startHeaderRefresh() {
		headerState = 4;
		setHeaderTopMargin(0);
		headerArrowImage.setVisibility(View.GONE);
		headerArrowImage.clearAnimation();
		headerArrowImage.setImageDrawable(null);
		headerProgressBar.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
		headerTimeText.setVisibility(View.GONE);
		headerUpdateTime = System.currentTimeMillis();
		if (headerRefreshListener != null)
			headerRefreshListener.onHeaderRefresh(this);
	}

	private int getHeaderTopMargin() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		return params.topMargin;
	}

	private void startFooterRefresh() {
		// State 4 blocks new pulls until onFooterRefreshComplete runs.
		footerState = 4;
		// Holds the margin at the load point so that the footer stays in view while loading.
		setHeaderTopMargin(-(headerHeight + footerHeight));
		footerArrowImage.setVisibility(View.GONE);
		footerArrowImage.clearAnimation();
		footerArrowImage.setImageDrawable(null);
		footerLoadingBar.setVisibility(View.VISIBLE);
		footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
		
		if (footerRefreshListener != null){
			footerRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * Changes to the margin only take effect through setLayoutParams, which requests a new layout.
	 */
	private void setHeaderTopMargin(int topMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	public void onHeaderRefreshComplete() {
		// Returns the header to its hidden rest margin and to state 2, so canPull accepts pulls
		// again. RefreshRunnable calls this after reloading page 1.
		setHeaderTopMargin(-headerHeight);
		headerArrowImage.setVisibility(View.VISIBLE);
		headerArrowImage.setImageResource(R.drawable.xlistview_arrow);
		headerText.setText(R.string.xlistview_header_hint_normal);
		headerProgressBar.setVisibility(View.GONE);
		headerTimeText.setVisibility(View.VISIBLE);
		headerState = 2;
	}

	public void onFooterRefreshComplete() {
		// Resetting the header margin to -headerHeight also moves the footer back out of view.
		setHeaderTopMargin(-headerHeight);
		footerArrowImage.setVisibility(View.VISIBLE);
		footerArrowImage.setImageResource(R.drawable.xlistview_arrow);
		footerText.setText(R.string.pull_to_refresh_footer_pull_label);
		footerLoadingBar.setVisibility(View.GONE);
		footerState = 2;
	}

	protected void onFinishInflate() {
		// The footer and the content lookup need the XML children, so both are skipped for a view
		// that is not inflated from XML.
		super.onFinishInflate();
		
		initFooterView();
		findScrollViews();
	}

	/**
	 * Only mostly vertical moves that canPull accepts are intercepted. Once a move is intercepted, later events go to onTouchEvent, which
	 * uses lastTouchY as its starting point.
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		int x = (int) event.getRawX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down event is never intercepted, so the child still receives taps and scrolls.
			lastTouchY = y;
			lastTouchX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastTouchY;
			int deltaX = x - lastTouchX;
			// Only mostly vertical moves can be claimed. Example: dy 30 and dx 10 goes to canPull;
			// dy 10 and dx 30 is left to the child.
			if (Math.abs(deltaY) > Math.abs(deltaX) && canPull(deltaY)) {
				return true;
			}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		default:
			break;
		}
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Touch handling below depends on pullDirection and lastTouchY, both of which are set
		// during interception.
		if (touchDisabled) {
			return true;
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		default:
			break;

		case MotionEvent.ACTION_MOVE:
		{
			int deltaY = y - lastTouchY;
			// pullDirection keeps the value from the last canPull call that set it. A pull up
			// followed by a pull down therefore needs canPull to run again to switch direction.
			if (pullDirection == 1) {
				Log.i("PullToRefreshView", " pull down!parent view move!");
				updateHeaderState(deltaY);
			} else if (pullDirection == 0) {
				Log.i("PullToRefreshView", "pull up!parent view move!");
				updateFooterState(deltaY);
			}
			// lastTouchY is updated after each move, so deltaY is the delta since the previous event,
			// not since the down.
			lastTouchY = y;
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		{
			// On release, the margin alone decides. A margin at or above 0 on a pull down starts a
			// header refresh. A margin at or past -(headerHeight + footerHeight) on a pull up
			// starts a load. Any other margin springs back to -headerHeight.
			int topMargin = getHeaderTopMargin();
			if (pullDirection == 1) {
				if (topMargin >= 0) {
					startHeaderRefresh();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			} else if (pullDirection == 0) {
				if (Math.abs(topMargin) >= headerHeight + footerHeight) {
					startFooterRefresh();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			}
			break;
		}
		}
		return super.onTouchEvent(event);
	}

	public void setAdapterView(AdapterView<?> adapterview) {
		// A null argument leaves the current AdapterView in place.
		if (adapterview != null)
			adapterView = adapterview;
	}

	/**
	 * Hiding the footer also turns off pull-up on an AdapterView, through footerEnabled.
	 */
	public void setEnableFooterView(boolean flag) {
		footerEnabled = flag;
		if (flag)
			footerView.setVisibility(View.VISIBLE);
		else
			footerView.setVisibility(View.GONE);
	}

	public void setEnableHeaderView(boolean flag) {
		headerEnabled = flag;
		if (flag)
			headerView.setVisibility(View.VISIBLE);
		else
			headerView.setVisibility(View.GONE);
	}

	public void setHeaderUpdateTime(long l) {
		headerUpdateTime = l;
	}

	public void setLastUpdated(CharSequence charsequence) {
		// Null hides the last-updated line; any other text shows it.
		if (charsequence != null) {
			lastUpdatedText.setVisibility(View.VISIBLE);
			lastUpdatedText.setText(charsequence);
		} else {
			lastUpdatedText.setVisibility(View.GONE);
		}
	}

	/**
	 * This listener is called by startFooterRefresh, through onFooterRefresh.
	 */
	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerRefreshListener = listener;
	}

	/**
	 * This listener is called by startHeaderRefresh, through onHeaderRefresh.
	 */
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

}
