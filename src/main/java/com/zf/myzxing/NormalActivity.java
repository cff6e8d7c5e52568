/*
 * Displays the raw text of a scanned code. The "msg" extra is copied into the message field and
 * shown in the result view, and a fixed toast is shown. The back and rescan buttons both just
 * finish the activity.
 */
package com.zf.myzxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selratro.csc.R;

public class NormalActivity extends Activity {
    private Button backButton, rescanButton;
    private ImageButton titleButton;
    private TextView resultView, titleView;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_zxing);

        rescanButton = (Button) findViewById(R.id.zxing_re_btn);
        rescanButton.setOnClickListener(new NormalRescanListener(this));

        // initResultView and readMessage must both run before the setText call below, which uses
        // resultView and message.
        initResultView();
        readMessage();
        titleView = (TextView) findViewById(R.id.zonecenter);
        titleView.setText("二维码扫描");
        backButton = (Button) findViewById(R.id.returns);
        backButton.setVisibility(View.VISIBLE);
        titleButton = (ImageButton) findViewById(R.id.title_btn);
        titleButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new NormalBackListener(this));

        resultView.setText(message);

        Toast.makeText(getApplicationContext(), "您扫描的为普通二维码", Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 实例化控件
     */
    private void initResultView() {
        resultView = (TextView) findViewById(R.id.zxing_txt1);
    }

    /**
     * 从intent获取扫到内容
     */
    private String readMessage() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            message = extras.getString("msg");
        }

        // message stays null when the intent carries no extras.
        return message;
    }

}
