/*
 * Makes links clicked in SuYuanDetail's WebView load in that same view. Returning true tells the
 * WebView the URL was handled here, so no external browser opens.
 */
package com.zf.myzxing;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SuYuanDetailWebViewClient extends WebViewClient {

	final SuYuanDetail activity;
	
	SuYuanDetailWebViewClient(SuYuanDetail activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
