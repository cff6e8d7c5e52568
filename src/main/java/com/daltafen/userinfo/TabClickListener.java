/*
 * When its view is clicked, moves the activity's pager to the tab index fixed at construction;
 * index 0 selects the first page.
 */
package com.daltafen.userInfo;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

	final UserInfoActivity activity ;
    private int tabIndex = 0;

    public TabClickListener(UserInfoActivity UserInfoActivity, int index) {
    	activity = UserInfoActivity;
        tabIndex = index;
    }

    @Override
    public void onClick(View v) {
    	activity.viewPager.setCurrentItem(tabIndex);
    }
}
