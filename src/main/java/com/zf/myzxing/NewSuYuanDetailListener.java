/*
 * Opens SuYuanDetail and passes the activity's url field as the "linkUrl" extra, which
 * SuYuanDetail loads into its WebView.
 */
package com.zf.myzxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class NewSuYuanDetailListener implements View.OnClickListener {
	final NewSuYuanActivity activity;
	
	NewSuYuanDetailListener(NewSuYuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, SuYuanDetail.class);
		Bundle bundle = new Bundle();
		// url is read at click time, so it holds whatever showProductInfo built.
		bundle.putString("linkUrl", activity.url);
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

}
