/*
 * Restyles the two tab labels when the pager settles on a page. The selected tab turns white on
 * the bus color. The previously selected tab goes back to black on buss only if it was the other
 * tab. The activity's currentTab records the page for the next change.
 */
package com.daltafen.userInfo;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.selratro.csc.R;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final UserInfoActivity activity ;
    public TabPageChangeListener(UserInfoActivity UserInfoActivity) {
    	activity = UserInfoActivity;
	}

	@Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {

        // Going from page 1 to 0 sets groupTab to black on buss and activityTab to white on bus.
        // Positions other than 0 and 1 change no colors and only update currentTab.
        switch (position) {
            case 0:
                if(activity.currentTab == 1) {
                	activity.groupTab.setTextColor(Color.BLACK);
                	activity.groupTab.setBackgroundResource(R.color.buss);
                }
                activity.activityTab.setTextColor(Color.WHITE);
                activity.activityTab.setBackgroundResource(R.color.bus);
                break;
            case 1:
                if(activity.currentTab == 0){
                	activity.activityTab.setTextColor(Color.BLACK);
                	activity.activityTab.setBackgroundResource(R.color.buss);
                }
                
                activity.groupTab.setTextColor(Color.WHITE);
                activity.groupTab.setBackgroundResource(R.color.bus);
                break;
        }
        
        // Stored after the switch, because the switch reads the previous tab.
        activity.currentTab = position;

    }

}
