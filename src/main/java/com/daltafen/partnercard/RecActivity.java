/*
 * Shows the recharge target screen. It has a title bar with a back button, a radio option labelled
 * with the last four digits of the bound citizen card, and a button that opens CardInputActivity.
 * onCreate must set the layout before both init methods look up views.
 */
package com.daltafen.partnercard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

public class RecActivity extends Activity {
	
	// 顶部title区域
	private TextView titleText;
	private Button backButton;
	private ImageButton rightButton;
	private RadioButton recRadio;
	private Button recButton;
	
	public void initTitleBar() {
		titleText = (TextView) findViewById(R.id.zonecenter);
		titleText.setText("伴侣卡充值");
		backButton = (Button) findViewById(R.id.returns);
		backButton.setVisibility(View.VISIBLE);
		rightButton = (ImageButton) findViewById(R.id.title_btn);
		rightButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new RecBackClickListener(this));
	}
	
	public void initRecView() {
		recRadio = (RadioButton)findViewById(R.id.rec_rad);
		// 显示本机绑定市民卡卡号的后4位
		String cardId = UserPrefs.getCitizenCardId(this);
		// substring needs at least four characters. An ID such as 123456 gives 3456, while a
		// shorter ID throws StringIndexOutOfBoundsException.
		recRadio.setText("本机绑定市民卡\n(尾号：" + cardId.substring(cardId.length() - 4) + ")");
		recButton = (Button)findViewById(R.id.rec_btn);
		recButton.setOnClickListener(new RecOpenCardInputClickListener(this));
	}
	
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口标题						
	        setContentView(R.layout.activity_rec);
	         
	         initTitleBar();	         
	         initRecView();
	    }

}
