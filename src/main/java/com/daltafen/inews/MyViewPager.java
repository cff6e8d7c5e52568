package com.daltafen.inews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Banner pager. Its gesture detector turns a single tap into onTopNewsClick for the current page.
 * The detector is fed by the pager's touch listener (PagerTouchListener), not by this view, so a
 * tap is reported once.
 */
public class MyViewPager extends ViewPager {
	private OnTopNewsClickListener onTopNewsClickListener;
	private GestureDetector gestureDetector;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new TapListener(this));
	}

	public void setOnSimpleClickListener(OnTopNewsClickListener listener) {
		onTopNewsClickListener = listener;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	/**
	 * 单击广告
	 */
	static class TapListener extends GestureDetector.SimpleOnGestureListener {
		final MyViewPager pager;

		TapListener(MyViewPager pager) {
			this.pager = pager;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (pager.onTopNewsClickListener != null) {
				pager.onTopNewsClickListener.onTopNewsClick(pager.getCurrentItem());
				return true;
			}
			return false;
		}
	}
}
