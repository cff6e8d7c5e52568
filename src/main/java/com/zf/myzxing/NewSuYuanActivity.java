/*
 * Shows product details from a scanned code. The second line of the "msg" extra is Base64-decoded,
 * each byte has its top bit flipped, and the bytes are read as UTF-8 text split on "|". With at
 * least four fields, the third and fourth fill the name and firm views, and the second becomes the
 * cid in the detail URL. Otherwise the go button is disabled and a toast is shown.
 * NewSuYuanDetailListener reads the url field later, when the go button is tapped.
 */
package com.zf.myzxing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daltafen.util.CommonUtil;
import com.selratro.csc.R;

import java.io.UnsupportedEncodingException;

public class NewSuYuanActivity extends Activity {

    private TextView titleView, nameView, firmView;
    private Button backButton, goButton;
    private ImageButton titleButton;
    /**
     * Static, so it is shared by all instances and overwritten by each onCreate.
     */
    private static String code = "";
    /**
     * Package-visible so NewSuYuanDetailListener can pass it on. It stays empty when the decoded
     * text has fewer than four fields.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_suyuan_activity);
        initTitleBar();
        String temp = readMessageFromIntent();
        Log.d("AA", "AAAA-----" + temp);
        code = decodeMessage(temp);
        Log.d("code", "code--------" + code);
        // initViews must run before showProductInfo, which writes to the name, firm and go-button
        // views.
        initViews();
        showProductInfo();
    }

    /**
     * 初始化头部
     */
    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.zonecenter);
        titleView.setText("码上鉴真");
        backButton = (Button) findViewById(R.id.returns);
        backButton.setVisibility(View.VISIBLE);
        titleButton = (ImageButton) findViewById(R.id.title_btn);
        titleButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new NewSuYuanBackListener(this));

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        nameView = (TextView) findViewById(R.id.suyuan_name);
        firmView = (TextView) findViewById(R.id.suyuan_firm);
        goButton = (Button) findViewById(R.id.suyuan_go_btn);
        goButton.setOnClickListener(new NewSuYuanDetailListener(this));

    }

    /**
     * 现实商品名称等信息
     */
    private void showProductInfo() {
        // Example: "a|42|Rice|Farm" splits into four fields, so the name is Rice, the firm is Farm
        // and the URL ends in cid=42. An empty decoded string splits into one empty field and
        // takes the else branch.
        String[] stringArr = code.split("\\|");

        for (String string : stringArr) {
            Log.d("DD", "DDDDDDD" + string);
        }

        if (stringArr.length > 3) {
            nameView.setText(stringArr[2]);
            firmView.setText(stringArr[3]);

            url = CommonUtil.getUrl()
                    + "FoodSecurity/catlog/showProductorInMobi.action?cid="
                    + stringArr[1];
            Log.d("url", "url--------" + url);

        } else {
            goButton.setEnabled(false);
            Toast.makeText(getApplicationContext(), "抱歉非正规二维码",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从intent提取二维码信息
     */
    private String readMessageFromIntent() {
        String message = "";

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            String temp = extras.getString("msg");
            Log.d("dd", "dddd--------" + temp);
            // Only the second line is used. A single-line message leaves the result empty, which
            // later decodes to an empty string.
            String[] stringArr = temp.split("\n");

            if (stringArr.length > 1) {
                message = stringArr[1];
            } else {
                Toast.makeText(getApplicationContext(), "抱歉非正规二维码", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        return message;
    }

    /**
     * 解码二维码信息
     */
    public String decodeMessage(String message) {
        String content = null;
        try {
            byte[] decoded = Base64.decode(message.getBytes("UTF-8"),
                    Base64.DEFAULT);
            byte[] unmasked = new byte[decoded.length];

            for (int i = 0; i < unmasked.length; i++) {
                // XOR with 0x80 flips the top bit of each byte, so 0xE5 becomes 0x65 and 0x41
                // becomes 0xC1.
                unmasked[i] = (byte) (decoded[i] ^ 0x80);
            }
            // This guard keeps the two-byte log from indexing past an array shorter than two
            // bytes.
            if (unmasked.length > 1) {
                Log.d("newByte", "newByte--------------" + unmasked[0]
                        + unmasked[1]);
            }
            content = new String(unmasked, "UTF-8");
            return content;

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e2) {
            // 第二行不是Base64，按非正规二维码处理
            e2.printStackTrace();
        }

        // Reached only when decoding threw. The empty string makes showProductInfo treat the code
        // as invalid.
        return "";
    }

}
