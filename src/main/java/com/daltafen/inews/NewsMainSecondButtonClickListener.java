/*
 * Click listener that passes the clicked view to the activity's toggleMenu.
 */
package com.daltafen.inews;

import android.view.View;

class NewsMainSecondButtonClickListener implements View.OnClickListener{
    final NewsMainActivity activity;
    NewsMainSecondButtonClickListener(NewsMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.toggleMenu(v);
    }
}
