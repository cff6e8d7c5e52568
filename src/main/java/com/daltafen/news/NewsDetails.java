package com.daltafen.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selratro.csc.R;

/**
 * 新闻详情: shows the article page given by the "linkUrl" extra in a WebView.
 */
public class NewsDetails extends Activity {

	private WebView webview;
	private TextView zonecenter;
	private Button returns;
	private ImageButton title_btn;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_details);

		// 标题
		zonecenter = (TextView) findViewById(R.id.zonecenter);
		zonecenter.setText("新闻详情");
		title_btn = (ImageButton) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);

		// 返回
		returns = (Button) findViewById(R.id.returns);
		returns.setVisibility(View.VISIBLE);
		returns.setOnClickListener(new BackClickListener(this));

		// 内容: the list row and the banner both put the page under "linkUrl".
		String linkUrl = getIntent().getStringExtra("linkUrl");
		webview = (WebView) findViewById(R.id.news_webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.setWebViewClient(new DetailWebViewClient());
		webview.loadUrl(linkUrl);
	}

	/**
	 * Keeps links inside this WebView.
	 */
	static class DetailWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Finishes NewsDetails on click.
	 */
	static class BackClickListener implements View.OnClickListener {
		private final NewsDetails activity;

		BackClickListener(NewsDetails activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
