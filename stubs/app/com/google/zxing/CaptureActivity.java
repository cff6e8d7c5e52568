/*
 * Stand-in for the camera QR-code scanner (com.google.zxing.CaptureActivity of the zxing scanner
 * module), which is not served and has no camera here: the user types the scanned text (several
 * lines allowed) in place of the camera.
 * Extra int "type": 100 returns resultCode 0 and 300 returns resultCode 1, each with the text as
 * String extra "code"; 200 and 400 open the com.zf.myzxing screen that accepts the text, with the
 * text as String extra "msg" (NewSuYuanActivity, ShowActivity, SuYuanActivity for a trace code
 * of three lines with a numeric second and a hex third, else NormalActivity).
 */
package com.google.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selratro.csc.R;
import com.zf.myzxing.NewSuYuanActivity;
import com.zf.myzxing.NormalActivity;
import com.zf.myzxing.ShowActivity;
import com.zf.myzxing.SuYuanActivity;

import java.io.UnsupportedEncodingException;

public class CaptureActivity extends Activity {
	private Button returns, okButton;
	private ImageButton title_btn;
	private TextView zonecenter;
	private EditText input;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_capture);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			type = extras.getInt("type");
		}

		zonecenter = (TextView) findViewById(R.id.zonecenter);
		zonecenter.setText("扫一扫");
		returns = (Button) findViewById(R.id.returns);
		returns.setVisibility(View.VISIBLE);
		returns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_btn = (ImageButton) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);

		input = (EditText) findViewById(R.id.content_capture_input);
		okButton = (Button) findViewById(R.id.content_capture_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString();
				if (TextUtils.isEmpty(text.trim())) {
					Toast.makeText(getApplicationContext(), "请输入二维码内容", Toast.LENGTH_SHORT).show();
				} else {
					scanned(text);
				}
			}
		});
	}

	/**
	 * 扫描结果：100/300 返回给调用者，其余打开对应的结果页
	 */
	private void scanned(String text) {
		if (type == 100 || type == 300) {
			Intent data = new Intent();
			data.putExtra("code", text);
			setResult(type == 100 ? 0 : 1, data);
			finish();
			return;
		}
		Intent intent = new Intent();
		if (isNewSuYuan(text)) {
			intent.setClass(this, NewSuYuanActivity.class);
			intent.putExtra("msg", text);
		} else if (isShow(text)) {
			// ShowActivity 把收到的字符当作 ISO-8859-1 字节再按 UTF-8 解码，这里给它 UTF-8 字节
			intent.setClass(this, ShowActivity.class);
			try {
				intent.putExtra("msg", new String(text.getBytes("UTF-8"), "ISO-8859-1"));
			} catch (UnsupportedEncodingException e) {
				intent.putExtra("msg", text);
			}
		} else if (text.matches("[^\n]*\n\\d+\n[0-9A-Fa-f]+")) {
			// 溯源码：三行，第二行数字编号、第三行签名，SuYuanActivity 把这两行送去 checkSignAjax
			intent.setClass(this, SuYuanActivity.class);
			intent.putExtra("msg", text);
		} else {
			intent.setClass(this, NormalActivity.class);
			intent.putExtra("msg", text);
		}
		// 扫描页留在下面，结果页“重新扫描”关闭后回到这里
		input.setText("");
		startActivity(intent);
	}

	/**
	 * 新版溯源码：第二行 Base64，每字节异或 0x80 后为 UTF-8，以“|”分隔至少 4 段
	 */
	private boolean isNewSuYuan(String text) {
		String[] lines = text.split("\n");
		if (lines.length < 2) {
			return false;
		}
		try {
			byte[] bytes = Base64.decode(lines[1].getBytes("UTF-8"), Base64.DEFAULT);
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) (bytes[i] ^ 0x80);
			}
			String content = new String(bytes, "UTF-8");
			return content.indexOf('\uFFFD') < 0 && content.split("\\|").length > 3;
		} catch (IllegalArgumentException e) {
			return false;
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}

	/**
	 * 演示商品码：ShowActivity 能认出的商品
	 */
	private boolean isShow(String text) {
		return text.indexOf("凌镇有机大米") >= 0
				|| (text.indexOf("100000") >= 0 && (text.indexOf("友谊牌袜子") >= 0
						|| text.indexOf("白条羊肉") >= 0 || text.indexOf("龙泉春酒") >= 0));
	}
}
