/*
 * Shows a web page given by the launching intent in a WebView, with the title text also taken from
 * the intent. The activity itself is exposed to the page's JavaScript, so the page can call
 * GoHaveFragment. That call posts message 13 to the handler held by CardApplication and closes the
 * screen. Every link clicked on the page loads in the same WebView.
 */
package com.daltafen.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daltafen.application.CardApplication;
import com.selratro.csc.R;

public class ConsumptionAgreementActivity extends FragmentActivity {
    String url = null;
    private TextView zonecenter;
    private Button returns;
    private ImageButton title_btn;

    /**
     * Turns on JavaScript, loads the url field and registers this activity under the JavaScript
     * name "GoHaveFragment". It relies on webview and url having been set in onCreate before it is
     * called.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @JavascriptInterface
    private void webViewSetting() {

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.loadUrl(url);
        webview.addJavascriptInterface(this, "GoHaveFragment");
    }

    private WebView webview;
    private MyZoneActivity.ChangeHandler mChangeHandler = null;
    private CardApplication mCardApplication = null;

    /**
     * Called from page script. It depends on mChangeHandler, which onCreate sets after the page
     * starts loading. The meaning of message 13 is left to whoever handles it.
     */
    @JavascriptInterface
    public void GoHaveFragment() {
        mChangeHandler.sendEmptyMessage(13);
        this.finish();

    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        // Both values may be null if the launcher leaves out the extras, and the title view then
        // shows no text.
        url = intent.getStringExtra("urls");
        String tit = intent.getStringExtra("tit");
        setContentView(R.layout.activity_consumption_agreement);

        zonecenter = (TextView) findViewById(R.id.zonecenter);
        zonecenter.setText(tit);
        returns = (Button) findViewById(R.id.returns);

        returns.setVisibility(View.VISIBLE);

        title_btn = (ImageButton) findViewById(R.id.title_btn);
        title_btn.setVisibility(View.GONE);

        returns = (Button) findViewById(R.id.returns);

        returns.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();

            }

        });

        webview = (WebView) findViewById(R.id.webview);
        webview.setWebViewClient(new HelloWebViewClient());

        // The WebViewClient is set before loading, so links are handled by HelloWebViewClient from
        // the first page on.
        webViewSetting();

        mCardApplication = (CardApplication) getApplication();
        mChangeHandler = mCardApplication.getChangeHandler();

    }

    /**
     * Loads each clicked URL in this same WebView and returns true, so navigation never leaves the
     * screen for an outside app.
     */
    class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
