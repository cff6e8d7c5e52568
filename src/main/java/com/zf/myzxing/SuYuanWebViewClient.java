/*
 * Keeps links clicked in SuYuanActivity's WebView loading in that same view. Returning true marks
 * each URL as handled here.
 */
package com.zf.myzxing;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SuYuanWebViewClient extends WebViewClient {

	final SuYuanActivity activity;
	
	SuYuanWebViewClient(SuYuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
