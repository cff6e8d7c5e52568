/*
 * Shows a web page in a WebView. The "linkUrl" extra, set by NewSuYuanDetailListener, is loaded
 * with JavaScript enabled, and SuYuanDetailWebViewClient keeps followed links inside the same
 * view.
 */
package com.zf.myzxing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selratro.csc.R;

public class SuYuanDetail extends Activity {

	private Button backButton;
	private ImageButton titleButton;
	private TextView titleView;
	private WebView webView;
	private String linkUrl;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_help);
		
		titleView = (TextView) findViewById(R.id.zonecenter);
		titleView.setText("码上鉴真");
		backButton = (Button) findViewById(R.id.returns);
		backButton.setVisibility(View.VISIBLE);
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		titleButton.setVisibility(View.GONE);
		
		webView = (WebView) findViewById(R.id.webview_help);
		// The intent must carry extras. The URL comes from NewSuYuanActivity's url field.
		linkUrl = this.getIntent().getExtras().getString("linkUrl");
		Log.d("url", "abc--------" + linkUrl);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(linkUrl);
		webView.setWebViewClient(new SuYuanDetailWebViewClient(this));
		
		backButton.setOnClickListener(new SuYuanDetailBackListener(this));
	}

}
