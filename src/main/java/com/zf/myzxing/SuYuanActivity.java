/*
 * Checks a scanned code with a server and shows the page it returns. The "msg" extra is split into
 * lines, and lines two and three are sent URL-encoded in a GET request on the shared Volley queue.
 * SuYuanResponseListener then loads the returned URL into webView, and SuYuanWebViewClient keeps
 * followed links in that same view. The title bar is reset on every resume.
 */
package com.zf.myzxing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.selratro.csc.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SuYuanActivity extends Activity {

    private Button backButton;
    private ImageButton titleButton;
    private TextView titleView;

    private String code = "";

    private String itemTwo = "";

    private String itemThree = "";

    /**
     * Package-visible so SuYuanResponseListener can load the server's URL into it.
     */
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.suyuan_show);

        // readIntentExtras must run first, because the request URL is built from itemTwo and
        // itemThree.
        readIntentExtras();
        requestSignCheck();

        // Assigning webView after the request is queued still works. Volley delivers responses on
        // the main thread, which stays busy with onCreate until it returns.
        webView = (WebView) findViewById(R.id.webview_suyuan);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SuYuanWebViewClient(this));

        backButton = (Button) findViewById(R.id.returns);
        backButton.setOnClickListener(new SuYuanBackListener(this));

    }

    @Override
    protected void onResume() {
        titleView = (TextView) findViewById(R.id.zonecenter);
        titleView.setText("码上见真");
        backButton = (Button) findViewById(R.id.returns);
        backButton.setVisibility(View.VISIBLE);
        titleButton = (ImageButton) findViewById(R.id.title_btn);
        titleButton.setVisibility(View.GONE);

        super.onResume();

    }

    private void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            String temp = extras.getString("msg");
            Log.d("dd", "dddd--------" + temp);
            String[] stringArr = temp.split("\n");

            for (String string : stringArr) {
                Log.d("ss", "sss----------" + string);
            }

            // Needs at least three lines. Otherwise itemTwo and itemThree stay empty, and the
            // request below is still sent with empty values.
            if (stringArr.length > 2) {
                code = stringArr[0];
                itemTwo = stringArr[1];
                itemThree = stringArr[2];
                
                Log.d("dd", "dddd--------" + code);
                
            } else {
                Log.d("dd", "dddd--------非正规二维码");
            }
        }
    }

    /**
     * 向服务器发请求获取URL
     */
    public void requestSignCheck() {
        RequestQueue mQueue = CardApplication.getRequestQueue(SuYuanActivity.this);
        String url = "";
        try {
            // Each value is URL-encoded, so "a b&c" is sent as "a+b%26c". The first parameter name
            // is itemTow as written.
            url = CommonUtil.getSuyuan() + "qrcode/jzsy/enterprise/checkSignAjax?"
                    + "itemTow=" + URLEncoder.encode(itemTwo, "UTF-8") + "&itemThree="
                    + URLEncoder.encode(itemThree, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("VV", "VV------" + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new SuYuanResponseListener(this), new SuYuanErrorListener(this));
        mQueue.add(jsonObjectRequest);
    }

}
