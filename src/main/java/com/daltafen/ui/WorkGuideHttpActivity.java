/*
 * Opens the link passed in the "linkurl" extra in a WebView with JavaScript on, and keeps every
 * further navigation inside that WebView. The return button closes the activity, and onResume sets
 * the title bar each time the screen comes back to the front.
 */
package com.daltafen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selratro.csc.R;

public class WorkGuideHttpActivity extends Activity {

	private Button returns;
	private ImageButton title_btn;
	private TextView zonecenter;

	private WebView webview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workguidehttp);
		Intent intent = getIntent();
		// This is null if the caller did not put the extra.
		String linkUrl = intent.getStringExtra("linkurl");

		//获得webview实例
		webview =  (WebView)findViewById(R.id.webviewhttp);
		// 启用支持javascript
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		webview.loadUrl(linkUrl);
		// The client is set after loadUrl; it then handles the links and redirects of the page.
		webview.setWebViewClient(new HelloWebViewClient());

		//返回按钮
		returns = (Button)findViewById(R.id.returns);
		returns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	@Override
	protected void onResume() {
		// Runs on every resume, so the title text and the button visibility are applied again
		// after the activity returns from the background.
		zonecenter = (TextView)findViewById(R.id.zonecenter);
		zonecenter.setText("办事指南");

		returns = (Button)findViewById(R.id.returns);
		returns.setVisibility(View.VISIBLE);

		title_btn = (ImageButton)findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);

		super.onResume();
	}
	class HelloWebViewClient extends WebViewClient {

		HelloWebViewClient() {
			super();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps the page inside this WebView instead
			// of handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
