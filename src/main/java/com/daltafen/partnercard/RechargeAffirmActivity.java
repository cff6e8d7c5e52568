/*
 * Confirmation screen for a partner card recharge. It reads the partnerCardPswd and amount extras
 * put by RechargeClickListener and shows them with the bound citizen card number. The confirm
 * button posts the recharge request; cancel and back just finish. RechargeResponseListener reports
 * the new balance and messages the ChangeHandler taken from CardApplication in onCreate, so that
 * handler and launchIntent must be set before a confirm click.
 */
package com.daltafen.partnercard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RechargeAffirmActivity extends Activity {

	
	private TextView titleText;
	private Button backButton;
	private ImageButton rightButton;
	/**
	 * Set in initViews and read again by submitRecharge for the password extra.
	 */
	Intent launchIntent;
	private TextView idCardText;
	private TextView moneyText;
	private TextView passwordText;
	private TextView moneyXText;
	private Button sureButton;
	private Button noSureButton;
	/**
	 * Taken from CardApplication in onCreate; RechargeResponseListener sends it message 13 after a
	 * successful recharge.
	 */
	MyZoneActivity.ChangeHandler handler=null;
	private CardApplication cardApp = null;
	
	/**
	 * Must run after initViews, which sets launchIntent. It posts citizenCardNo, partnerCardPswd
	 * and userId under message, and the reply goes to RechargeResponseListener or
	 * RechargeErrorListener.
	 */
	final void submitRecharge() {
		RequestQueue mQueue = CardApplication.getRequestQueue(RechargeAffirmActivity.this);
		String url = CommonUtil.getPar() + "banlvkaRecharge.action";

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		Map<String, String> HeadMap = new HashMap<String, String>();
		HeadMap.put("appId", "YOUR_RECHARGE_APP_ID");
		HeadMap.put("sign", "YOUR_RECHARGE_SIGN");
		HeadMap.put("version", "1.0");
		HeadMap.put("timestamp", "20141013171958");

		Map<String, Object> messageMap = new HashMap<String, Object>();
		messageMap.put("citizenCardNo", UserPrefs.getCitizenCardId(RechargeAffirmActivity.this));
		messageMap.put("partnerCardPswd", launchIntent.getStringExtra("partnerCardPswd"));
		messageMap.put("userId", UserPrefs.getUserId(RechargeAffirmActivity.this));
		
		paramsMap.put("head", new JSONObject(HeadMap));
		paramsMap.put("message", new JSONObject(messageMap));
		
		JSONObject requestJson = new JSONObject(paramsMap);
		
		Log.d("aaa", "==========================" + url);
		
		JsonObjectRequest jr = new JsonObjectRequest(Method.POST, url,
				requestJson, new RechargeResponseListener(this),
				new RechargeErrorListener(this));
		// Same 12-second timeout and single retry as the card input requests.
		jr.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		mQueue.add(jr);
	}
	
	public void initTitleBar() {
		titleText = (TextView) findViewById(R.id.zonecenter);
		titleText.setText("充值确认");
		backButton = (Button) findViewById(R.id.returns);
		backButton.setVisibility(View.VISIBLE);
		rightButton = (ImageButton) findViewById(R.id.title_btn);
		rightButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new AffirmBackClickListener(this));
	}
	
	public void initViews() {
		launchIntent = this.getIntent();
		idCardText = (TextView)findViewById(R.id.rec_idcard);
		idCardText.setText("市民卡卡号："+UserPrefs.getCitizenCardId(RechargeAffirmActivity.this));
		moneyText = (TextView)findViewById(R.id.rec_money);
		// The amount extra is the raw text of CardInputActivity's amountView, suffix included, so
		// both labels show it as it was displayed there.
		moneyText.setText("充值金额："+launchIntent.getStringExtra("amount"));
		passwordText = (TextView)findViewById(R.id.rec_password);
		passwordText.setText(launchIntent.getStringExtra("partnerCardPswd"));
		moneyXText = (TextView)findViewById(R.id.rec_money_x);
		moneyXText.setText(launchIntent.getStringExtra("amount"));
		sureButton = (Button)findViewById(R.id.rec_sure);
		sureButton.setOnClickListener(new AffirmConfirmClickListener(this));
		noSureButton = (Button)findViewById(R.id.rec_no_sure);
		noSureButton.setOnClickListener(new AffirmCancelClickListener(this));
	}
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口标题      
        setContentView(R.layout.activity_recharge_affirm);
        // Fetching the handler before initViews wires the confirm button means it is set before
        // any recharge reply can arrive.
        cardApp = (CardApplication) this.getApplication();
        handler = cardApp.getChangeHandler();
        initTitleBar();
        
        initViews();
    }
}
