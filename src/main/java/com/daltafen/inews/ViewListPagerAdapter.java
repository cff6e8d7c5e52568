/*
 * Banner pager adapter that serves the fragment's bannerViews list. Each page is the list's view
 * at that position: it is added to the pager when instantiated and removed when destroyed.
 */
package com.daltafen.inews;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class ViewListPagerAdapter extends PagerAdapter {
    final PagerFragment fragment;
public ViewListPagerAdapter(PagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

@Override
public void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager)container).removeView((View)object);
}

@Override
public int getCount() {
    // A null bannerViews counts as zero pages.
    return fragment.bannerViews==null?0:fragment.bannerViews.size();
}

@Override
public Object instantiateItem(ViewGroup container, int position) {
    View view=fragment.bannerViews.get(position);
      ((ViewPager)container).addView(view,0);
      return view;
}

@Override
public boolean isViewFromObject(View arg0, Object arg1) {
    // instantiateItem returns the view itself as the page key, so comparing references matches a
    // page to its view.
    return arg0==arg1;
}

@Override
public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
}

}
