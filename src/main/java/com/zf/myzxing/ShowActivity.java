/*
 * Picks a numeric label for a scanned code. The "msg" extra is re-decoded as UTF-8 and searched
 * for one of four fixed keywords, and the matching number is written into the result view. When
 * nothing matches, the result view keeps its layout text.
 */
package com.zf.myzxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selratro.csc.R;

import java.io.UnsupportedEncodingException;

public class ShowActivity extends Activity {

    private Button backButton;
    private ImageButton titleButton;
    private TextView titleView, resultView;
    private String message, rawMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        // initResultView must come before parseMessage, which writes to resultView.
        initResultView();
        // 读取页面传递信息并判断
        parseMessage();
        titleView = (TextView) findViewById(R.id.zonecenter);
        titleView.setText("二维码扫描");
        backButton = (Button) findViewById(R.id.returns);
        backButton.setVisibility(View.VISIBLE);
        titleButton = (ImageButton) findViewById(R.id.title_btn);
        titleButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new ShowBackListener(this));

    }

    /**
     * 实例化控件
     */
    private void initResultView() {
        resultView = (TextView) findViewById(R.id.txt1);

    }

    /**
     * 处理信息
     */
    private String parseMessage() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            rawMessage = extras.getString("msg");
            try {
                // Turns each char into one byte via ISO-8859-1 and decodes those bytes as UTF-8,
                // recovering UTF-8 text that had been read as Latin-1. Any char above 0xFF becomes
                // '?'.
                message = new String(rawMessage.getBytes("ISO-8859-1"), "utf-8");
                // The first keyword matches on its own. Each later keyword also needs "100000" in
                // the text. The first match in this order wins.
                if (message.indexOf("凌镇有机大米") >= 0) {
                    resultView.setText("100000");

                } else if (message.indexOf("友谊牌袜子") >= 0
                        && message.indexOf("100000") >= 0) {
                    resultView.setText("10001");

                } else if (message.indexOf("白条羊肉") >= 0
                        && message.indexOf("100000") >= 0) {
                    resultView.setText("100002");

                } else if (message.indexOf("龙泉春酒") >= 0
                        && message.indexOf("100000") >= 0) {
                    resultView.setText("100003");

                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return message;
    }

}
