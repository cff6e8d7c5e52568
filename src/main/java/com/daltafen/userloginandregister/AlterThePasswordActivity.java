/*
 * Shows the menus_alter layout with a password-change title, hides the title image button and
 * makes the return button finish the activity; nothing here reads input or sends a request.
 */
package com.daltafen.userloginandregister;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selratro.csc.R;

/**
 * 修改密码（没有界面打开它）
 */
public class AlterThePasswordActivity extends Activity {
	private TextView titleText;
	private Button returnButton;
	private ImageButton titleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menus_alter);
		titleText = (TextView) findViewById(R.id.zonecenter);
		titleText.setText("修改密码");
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		// GONE rather than INVISIBLE, so the button also gives up its space in the title bar.
		titleButton.setVisibility(View.GONE);
		//返回上一个页面
		returnButton = (Button) findViewById(R.id.returns);
		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
