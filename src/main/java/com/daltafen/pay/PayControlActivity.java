/*
 * Password-settings menu. After the layout loads, the title bar gets its text and a visible back
 * button, and its image button is hidden. The change-password and found-password rows then get
 * click listeners, each built with this activity.
 */
package com.daltafen.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selratro.csc.R;

public class PayControlActivity extends Activity {
	
	//布局
	private TextView titleView;
	private Button returnButton;
	private ImageButton titleButton;
	private LinearLayout changePasswordLayout;
	private LinearLayout foundPasswordLayout;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_password_control);
		
		initTitleBar();
		// Both init methods call findViewById, so they depend on setContentView having run first.
		initLayouts();
	}

	private void initTitleBar(){
		titleView=(TextView) this.findViewById(R.id.zonecenter);
		titleView.setText("密码设置");
		returnButton = (Button) findViewById(R.id.returns);
		returnButton.setVisibility(View.VISIBLE);
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		// GONE removes the image button from layout, so it takes no space in the title bar.
		titleButton.setVisibility(View.GONE);
		returnButton.setOnClickListener(new PayControlFinishListener(this));
	}
	
	private void initLayouts(){
		changePasswordLayout=(LinearLayout) findViewById(R.id.change_pay_word);
		changePasswordLayout.setOnClickListener(new PayControlChangePasswordListener(this));
		foundPasswordLayout=(LinearLayout) findViewById(R.id.found_pay_word);
		foundPasswordLayout.setOnClickListener(new PayControlFoundPasswordListener(this));
	}

}
