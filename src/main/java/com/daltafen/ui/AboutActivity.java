/*
 * Shows a title bar with only its back button visible and the app's version name, read through
 * CommonUtil.getVersionName and prefixed with "V".
 */
package com.daltafen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daltafen.util.CommonUtil;
import com.selratro.csc.R;

/**
 * 关于我们
 */
public class AboutActivity extends Activity {
	private TextView zonecenter;
	private Button returns;
	private ImageButton title_btn;
	private TextView version;

	private void init() {
		zonecenter = (TextView) findViewById(R.id.zonecenter);
		zonecenter.setText("关于我们");
		returns = (Button) findViewById(R.id.returns);
		// The shared title bar layout holds both buttons: here the back button is shown and the
		// right-hand image button is hidden.
		returns.setVisibility(View.VISIBLE);
		title_btn = (ImageButton) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);
		returns.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back only finishes the activity, returning to whatever started it.
				finish();
			}
		});
		version = (TextView) findViewById(R.id.start_about_version);
		version.setText("V" + CommonUtil.getVersionName(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws once content has
		// been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.start_about);
		// init runs after setContentView because its findViewById calls need the inflated layout.
		init();
	}
}
