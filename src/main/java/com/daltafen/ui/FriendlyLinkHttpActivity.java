/*
 * Shows a web page whose address arrives in the launching intent's "url_friend" extra, in a
 * WebView with JavaScript turned on. Links tapped inside the page are loaded back into the same
 * WebView by the nested client, so browsing stays on this screen. onResume sets the title bar's
 * heading text, shows the back button and hides the title image button. The back button just
 * finishes the activity.
 */
package com.daltafen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selratro.csc.R;

public class FriendlyLinkHttpActivity extends Activity {

	private WebView webview;
	private TextView zonecenter; 
	private Button returns;
	private ImageButton title_btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		Intent intent=getIntent();
		String url_friend=intent.getStringExtra("url_friend");



		// 内容
		webview = (WebView) this.findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(url_friend);
		// Later link navigations go through HelloWebViewClient rather than being passed to another
		// app.
		webview.setWebViewClient(new HelloWebViewClient(this));
		
		// 返回
				returns = (Button) this.findViewById(R.id.returns);
				returns.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}

	

	@Override
	protected void onResume() {
		// The title bar views are looked up again on every resume, and the returns button found in
		// onCreate is fetched again only to make it visible.
		zonecenter = (TextView) findViewById(R.id.zonecenter);
		zonecenter.setText("合作支持");

		returns = (Button) findViewById(R.id.returns);
		returns.setVisibility(View.VISIBLE);
		title_btn = (ImageButton) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);

		super.onResume();
	}

	static class HelloWebViewClient extends WebViewClient {
		private final FriendlyLinkHttpActivity activity;

		HelloWebViewClient(FriendlyLinkHttpActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
