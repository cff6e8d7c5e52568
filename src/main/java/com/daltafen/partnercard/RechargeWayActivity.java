/*
 * Lets the user pick a recharge method. The bank button posts a sign-contract query, built from
 * the stored mobile number and user ID, to the CommonUtil.getUrl() base; RechargeCheckListener and
 * RechargeCheckErrorListener handle the reply. The partner button opens RecActivity, and back
 * finishes. onCreate sets the layout, then the title bar and buttons.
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
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RechargeWayActivity extends Activity {
	
	private TextView titleText;
	private Button backButton;
	private ImageButton rightButton;
	private Button bankButton;
	private Button partnerButton;
	Intent launchIntent;
	
	/**
	 * Uses the getUrl() base rather than the getPar() base of the partner card actions, with the
	 * same head and message body layout and the same 12-second, one-retry policy.
	 */
	final void requestSignContract() {
		RequestQueue mQueue = CardApplication.getRequestQueue(RechargeWayActivity.this);
		String url = CommonUtil.getUrl() + "contractedbankInfo/getSignContractCMPay";

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		Map<String, String> HeadMap = new HashMap<String, String>();
		HeadMap.put("appId", "YOUR_APP_ID");
		HeadMap.put("sign", "YOUR_SIGN_CONTRACT_SIGN");
		HeadMap.put("version", "1.0");
		HeadMap.put("timestamp","20141010121212");
		
		Map<String, Object> messageMap = new HashMap<String, Object>();
		// The message carries only mobileNo and userId from UserPrefs; no card number is sent.
		messageMap.put("mobileNo", UserPrefs.getMobile(RechargeWayActivity.this));
		messageMap.put("userId", UserPrefs.getUserId(RechargeWayActivity.this));
		
		paramsMap.put("head", new JSONObject(HeadMap));
		paramsMap.put("message", new JSONObject(messageMap));
		
		JSONObject requestJson = new JSONObject(paramsMap);
		
		Log.d("aaa", "==========================" + url);
		
		JsonObjectRequest jr = new JsonObjectRequest(Method.POST, url,
				requestJson, new RechargeCheckListener(this),
				new RechargeCheckErrorListener(this));
		jr.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		mQueue.add(jr);
	}
	
	
	/**
	 * The title bar uses the zonecenter and title_btn IDs, as in RecActivity and
	 * RechargeAffirmActivity.
	 */
	public void initTitleBar() {
		titleText = (TextView) findViewById(R.id.zonecenter);
		titleText.setText("充值方式");
		backButton = (Button) findViewById(R.id.returns);
		backButton.setVisibility(View.VISIBLE);
		rightButton = (ImageButton) findViewById(R.id.title_btn);
		rightButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new WayBackClickListener(this));
	}
	
	/**
	 * Keeps the launching intent and wires the bank and partner buttons. It needs setContentView
	 * first, because findViewById would otherwise return null.
	 */
	public void initViews() {
		launchIntent = this.getIntent();
		bankButton = (Button)findViewById(R.id.way_bank);
		bankButton.setOnClickListener(new WayBankClickListener(this));
		partnerButton = (Button)findViewById(R.id.way_partner);
		partnerButton.setOnClickListener(new WayPartnerClickListener(this));
	}
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口标题
        setContentView(R.layout.activity_recharge_way);
        
        initTitleBar();
        initViews();
    }

}
