/*
 * Lets the user choose how to recover the payment password. After the layout loads, the title bar
 * gets its text and back button. The two choice rows then get click listeners, each built with
 * this activity.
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

public class PayFoundPasswordActivity extends Activity {
	
	//布局
	private TextView titleView;
	private Button returnButton;
	private ImageButton titleButton;
	private LinearLayout foundByPhoneLayout;
	private LinearLayout foundByMsgLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_foundword_type);
		
		initTitleBar();
		initLayouts();
	}
	
	private void initTitleBar(){
		titleView=(TextView) this.findViewById(R.id.zonecenter);
		titleView.setText("密码设置");
		returnButton = (Button) findViewById(R.id.returns);
		returnButton.setVisibility(View.VISIBLE);
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		titleButton.setVisibility(View.GONE);
		returnButton.setOnClickListener(new PayFoundPasswordFinishListener(this));
	}
	
	private void initLayouts(){
		foundByPhoneLayout=(LinearLayout) findViewById(R.id.found_word_by_phone);
		// The phone row is bound to PayFoundPasswordTwoListener and the message row to
		// PayFoundPasswordOneListener. Swapping them changes which flow each row starts.
		foundByPhoneLayout.setOnClickListener(new PayFoundPasswordTwoListener(this));
		foundByMsgLayout=(LinearLayout) findViewById(R.id.found_word_by_msg);
		foundByMsgLayout.setOnClickListener(new PayFoundPasswordOneListener(this));
	}

}
