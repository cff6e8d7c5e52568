/*
 * Click listener that passes the clicked view to the activity's openMenu.
 */
package com.daltafen.inews;

import android.view.View;

class NewsMainButtonClickListener implements View.OnClickListener{
    final NewsMainActivity activity;
    NewsMainButtonClickListener(NewsMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        activity.openMenu(arg0);
    }
}
