/*
 * Shows a titled screen from the activity_jidweifeng layout whose back button finishes the
 * activity; onCreate wires that button, and onResume sets the title text, makes the back button
 * visible and hides the title bar's image button.
 */
package com.daltafen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selratro.csc.R;

public class ShiMinXinShengAcitivty extends Activity {
	private Button returns;
	private ImageButton title_btn;
	private TextView zonecenter;
	private WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jidweifeng);

		returns = (Button) findViewById(R.id.returns);
		returns.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, so the title and visibilities are reapplied each
		// time rather than set once.
		zonecenter = (TextView) findViewById(R.id.zonecenter);
		zonecenter.setText("吉D微风");
		returns = (Button) findViewById(R.id.returns);
		returns.setVisibility(View.VISIBLE);
		title_btn = (ImageButton) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);

		super.onResume();
	}

}
