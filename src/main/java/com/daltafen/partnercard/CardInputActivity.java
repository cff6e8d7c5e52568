/*
 * Runs the partner card recharge entry screen. onCreate sets the layout, wires the title bar and
 * input views, then queries the bound citizen card so BalanceResponseListener can fill the balance
 * and ceiling labels. Typing an 18-character password makes CardInputWatcher call
 * checkPartnerCard, whose reply sets cardValid and the card amount. RechargeClickListener then
 * compares that amount with the ceiling before opening RechargeAffirmActivity. Both requests post
 * a JSON body of head and message objects to CommonUtil.getPar() plus an action name, and their
 * listeners write this activity's package-private fields directly.
 */
package com.daltafen.partnercard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class CardInputActivity extends Activity {

	/**
	 * Package-private so the listener classes can read and write them; each label holds a
	 * formatted amount ending in 元.
	 */
	TextView balanceView, amountView, limitView;
	/**
	 * Stripped numeric forms of amountView and limitView, filled by RechargeClickListener;
	 * ClearInputClickListener resets limitText only.
	 */
	String amountText = "";
	String limitText = "";
	EditText cardInputEdit;
	ImageView cardDeleteView;
	ImageView confirmLogoView;
	private Button confirmButton;
	
	// 顶部title区域
	private TextView titleText;
	private Button backButton;
	private TextView rightTitleText;
	private ImageButton homeButton;
	private String cardNo = "";
	
	/**
	 * Set true only by CardCheckResponseListener on a successful check and reset by
	 * ClearInputClickListener; RechargeClickListener needs it true to open the confirm screen.
	 */
	Boolean cardValid = false;
	
	/**
	 * Needs setContentView first. It wires the recharge button, the clear icon and the text
	 * watcher that triggers the card check.
	 */
	private void bindInputViews(){
		balanceView = (TextView)findViewById(R.id.partner_num_1);
		amountView = (TextView)findViewById(R.id.partner_num_2);
		limitView = (TextView)findViewById(R.id.partner_num_3);
		cardInputEdit = (EditText)findViewById(R.id.partner_card_input_et);
		cardDeleteView = (ImageView)findViewById(R.id.partner_card_delete);
		confirmLogoView = (ImageView)findViewById(R.id.partner_confirm_logo);
		confirmButton = (Button)findViewById(R.id.partner_btn);
		confirmButton.setOnClickListener(new RechargeClickListener(this));
		cardDeleteView.setOnClickListener(new ClearInputClickListener(this));

		cardInputEdit.addTextChangedListener(new CardInputWatcher(this));
	}
	
	
	private void initTitleBar(){
		titleText = (TextView) findViewById(R.id.jiahecenter);
		titleText.setText("伴侣卡充值");		
		backButton = (Button) findViewById(R.id.returns);
		backButton.setVisibility(View.VISIBLE);
		backButton = (Button) findViewById(R.id.returns);
		backButton.setOnClickListener(new CardInputBackClickListener(this));
		homeButton = (ImageButton) findViewById(R.id.homepage_option);
		homeButton.setVisibility(View.GONE);
		rightTitleText = (TextView) findViewById(R.id.title_btn);
		rightTitleText.setVisibility(View.GONE);
	}

    
	
	// 查询已绑定的市民卡
	public void queryCitizenCard() {
		// Posts userId and citizenCardNo under message. BalanceResponseListener fills balanceView
		// and limitView, and BalanceErrorListener only logs.
		RequestQueue mQueue = CardApplication.getRequestQueue(CardInputActivity.this);
		
		String url = CommonUtil.getPar() + "checkCitizenCard.action";
		Log.d("JSONDataUrl",
				"JSONDataUrl---------------" + url);
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		Map<String, String> HeadMap = new HashMap<String, String>();
		HeadMap.put("appId", "YOUR_APP_ID");
		HeadMap.put("sign", "YOUR_SIGN");
		HeadMap.put("version", "1.0");
		HeadMap.put("timestamp", "20141013171958");

		Map<String, String> messageMap = new HashMap<String, String>();
		messageMap.put("userId", UserPrefs.getUserId(getApplicationContext()));
		messageMap.put("citizenCardNo", UserPrefs.getCitizenCardId(getApplicationContext()));	
		
		paramsMap.put("head", new JSONObject(HeadMap));
		paramsMap.put("message", new JSONObject(messageMap));
		
		JSONObject requestJson = new JSONObject(paramsMap);

		JsonObjectRequest jr = new JsonObjectRequest(Method.POST, url,
				requestJson, new BalanceResponseListener(this),
				new BalanceErrorListener(this));        
		// 12-second timeout with one retry, matching the other requests in this package.
		jr.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		mQueue.add(jr);
	}
	
	// 查询伴侣卡功能
	public void checkPartnerCard() {
		RequestQueue mQueue = CardApplication.getRequestQueue(CardInputActivity.this);
		
		String url = CommonUtil.getPar() + "checkMemberShipCard.action";
		Log.d("JSONDataUrl",
				"JSONDataUrl---------------" + url);
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		Map<String, String> HeadMap = new HashMap<String, String>();
		HeadMap.put("appId", "YOUR_APP_ID");
		HeadMap.put("sign", "YOUR_SIGN");
		HeadMap.put("version", "1.0");
		HeadMap.put("timestamp", "20141013171958");

		Map<String, String> messageMap = new HashMap<String, String>();
		messageMap.put("userId", UserPrefs.getUserId(getApplicationContext()));
		// Sends the trimmed input. CardInputWatcher calls this only when the untrimmed text is
		// exactly 18 characters long.
		messageMap.put("partnerCardPswd", cardInputEdit.getText().toString().trim());

		paramsMap.put("head", new JSONObject(HeadMap));
		paramsMap.put("message", new JSONObject(messageMap));
		
		JSONObject requestJson = new JSONObject(paramsMap);

		// CardCheckResponseListener decides cardValid and fills amountView; CardCheckErrorListener
		// does nothing, leaving the input disabled.
		JsonObjectRequest jr = new JsonObjectRequest(Method.POST, url,
				requestJson, new CardCheckResponseListener(this),
				new CardCheckErrorListener(this));        
		jr.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		mQueue.add(jr);
	}
	
	
	
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口标题
	        setContentView(R.layout.activity_card_input);
	        
	        initTitleBar();
			bindInputViews();
			// Runs last because its response listener writes balanceView and limitView, which
			// bindInputViews sets.
			queryCitizenCard();
	    }
}
