/*
 * First step of bank-card signing. onCreate drops the window title, loads the layout and sets up
 * the views. It shows the real name and a masked ID number from UserPrefs, and attaches
 * CardNumberTextWatcher and SignContractOneNextListener, both built with this activity. The public
 * static fields outlive each instance.
 */
package com.daltafen.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

public class SignContractOne extends Activity {
	
	//布局
	private TextView titleView;
	private Button returnButton;
	private ImageButton titleButton;
	private TextView nameView;
	private TextView idNumberView;
	private Button nextButton;
	EditText bankCardInput;
	
	//变量
	public static String userName="";
	public static String idNumber="";
	public static String cardNumber="";

	@Override
	protected void onCreate(Bundle savedInstanceState){
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sign_one);
        initViews();
	}
	
	//初始化UI
	private void initViews(){
		//返回按键
		titleView=(TextView) this.findViewById(R.id.zonecenter);
		titleView.setText("填写银行卡信息");
		returnButton = (Button) findViewById(R.id.returns);
		returnButton.setVisibility(View.VISIBLE);
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		titleButton.setVisibility(View.GONE);
		returnButton.setOnClickListener(new SignContractOneFinishListener(this));
		
		nameView=(TextView) this.findViewById(R.id.pay_user_name);
		idNumberView=(TextView) this.findViewById(R.id.pay_user_idnum);
		
		// showUserInfo writes into nameView and idNumberView, so it must run after both are looked
		// up.
		showUserInfo();
		
		nextButton=(Button) findViewById(R.id.sign_next);
		nextButton.setOnClickListener(new SignContractOneNextListener(this));
		bankCardInput=(EditText) findViewById(R.id.pay_user_banknum);
		CardNumberTextWatcher cntw=new CardNumberTextWatcher(this);
		bankCardInput.addTextChangedListener(cntw);
	}

	
	
	//显示用户信息
	public void showUserInfo(){
		userName=UserPrefs.getRealName(this.getApplicationContext());
		String s=UserPrefs.getIdCardNum(this.getApplicationContext());
		String finalString="";
		//对用户身份证号脱敏：显示头4尾4，其余用星号*替代
		if(s.length()==15){
			finalString=s.substring(0, 4)+"*******"+s.substring(s.length()-4, s.length());
		}else if(s.length()==18){
			finalString=s.substring(0, 4)+"**********"+s.substring(s.length()-4, s.length());
		}else{
			finalString=s.substring(0, 4)+"**********"+s.substring(s.length()-4, s.length());
		}
		// idNumber keeps the full unmasked number; only the view shows the masked one.
		idNumber=UserPrefs.getIdCardNum(this.getApplicationContext());
		nameView.setText(userName);
		idNumberView.setText(finalString);
	}
}
