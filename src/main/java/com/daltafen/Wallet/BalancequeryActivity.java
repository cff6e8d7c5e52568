/*
 * Displays the balance text that BalanceQueryClickListener passes in extra "g", under a fixed
 * title, with the back button shown and the settings button hidden. It also shows today's date
 * below, prefixed with "*". All setup runs once in onCreate, and the back button only finishes the
 * activity.
 */
package com.daltafen.Wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selratro.csc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BalancequeryActivity extends Activity{
	
	private TextView titleTextView;
	private Button backButton;
	private ImageButton settingButton;
	private CheckBox cb =null;
	private TextView zhgongjiao;
	 Intent intent;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balancequery);
		
		titleTextView = (TextView) this.findViewById(R.id.zonecenter);
		titleTextView.setText("余额查询");
		
		backButton = (Button) this.findViewById(R.id.returns);
		backButton.setVisibility(View.VISIBLE);
		
		settingButton = (ImageButton) this.findViewById(R.id.title_btn);
		settingButton.setVisibility(View.GONE);
		
		backButton = (Button) this.findViewById(R.id.returns);
		backButton.setOnClickListener(new BackClickListener(this));
		// The activity must be started with extras that hold "g". Without any extras, getExtras()
		// returns null and the lines below throw a NullPointerException.
		zhgongjiao=(TextView) this.findViewById(R.id.zgongjiao);
	     //获取启动本页面的Intent
		
	    intent = getIntent();
	     //取出Bundle对象，bundle封装了从另一个页面传过来的值
	    Bundle extras=intent.getExtras();
	     //获取在extras中指定key的value
	    String balanceText=(String) extras.get("g");
	     //修改TextView的文本
	    zhgongjiao.setText(balanceText);
	    
	   
	     
	  //定义一个格式化时间的类  
       SimpleDateFormat fm = new SimpleDateFormat("yyyy年MM月dd日");  
       //定义一个Date对象，代表现在时间  
       Date dt = new Date();  
      //日期的格式化输出  
        String st = fm.format(dt);  
	       // SimpleDateFormat uses the device's default locale and time zone, so the day shown is
	       // the local calendar day.
	       TextView dateView = (TextView) this.findViewById(R.id.jie);  
	       //设置要显示的时间   
	       dateView.setText("*" + st);
	}

}
