/*
 * Payment-password setup screen for opening the online account. onCreate loads the layout, wires
 * the back button and the two password fields to helper listeners built with this activity, then
 * fetches shared handlers from CardApplication. activateAccount posts the caller's sign with the
 * user and card ids from UserPrefs and a SHA-1 of the device id. The reply goes to
 * OpenCardPasswordActivateListener and failures go to OpenCardPasswordErrorListener.
 */
package com.daltafen.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.Wallet.CardRefreshHandler;
import com.daltafen.application.CardApplication;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OpenCardPassword extends Activity {
	private CardApplication app=null;
	/**
	 * Both fields are assigned in onCreate only after initViews, so they are still null while the
	 * views are being set up.
	 */
	CardRefreshHandler wallet=null;
	MyZoneActivity.ChangeHandler changeHandler=null;	
	
	//布局
	private TextView titleView;
	private Button returnButton;
	private ImageButton titleButton;
	EditText firstPasswordInput;
	EditText confirmPasswordInput;
	
	//变量
	public static String firstPassword="";
	/**
	 * Like firstPassword, this is static. It is shared by every instance and keeps its value after
	 * the activity finishes, for as long as the process lives.
	 */
	public static String confirmPassword="";
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_open_card_password);
		
		initViews();	

		app = (CardApplication) this.getApplication();
		wallet = app.getCardRefreshHandler();
		changeHandler = app.getChangeHandler();		
	}


	/**
	 * This is a field initializer, so it runs when the activity object is constructed, before
	 * onCreate, wherever it sits in the class.
	 */
	Handler handler=new OpenCardPasswordHandler(this);
	
	private void initViews(){
		//标题栏
		titleView=(TextView) this.findViewById(R.id.zonecenter);
		titleView.setText("设置支付密码");
		returnButton = (Button) findViewById(R.id.returns);
		returnButton.setVisibility(View.VISIBLE);
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		titleButton.setVisibility(View.GONE);
		returnButton.setOnClickListener(new OpenCardPasswordFinishListener(this));
		//密码输入框
		firstPasswordInput=(EditText) findViewById(R.id.open_card_setpass1);
		confirmPasswordInput=(EditText) findViewById(R.id.open_card_setpass2);
		firstPasswordInput.addTextChangedListener(new OpenCardPasswordFirstWatcher(this));
		confirmPasswordInput.addTextChangedListener(new OpenCardPasswordConfirmWatcher(this));
	}
	
	//联网
	public void activateAccount(String sign){
		
		String hardWareNum="";
		String finalSign=sign;
		// If SHA-1 is unavailable, the exception is only printed and hardwareNum is sent as the
		// empty string.
		try {
			hardWareNum=CommonUtil.sha1(CommonUtil.getDeviceId(this));
			Log.d("hardWareNum", "sign------------------"+hardWareNum);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		RequestQueue requestQueue = CardApplication.getRequestQueue(this);
		String JSONDataUrl=CommonUtil.getUrl()+"onlineAccount/onlineAccountctivation";
	    Log.d("JSONDataUrl", "JSONDataUrl---------------"+JSONDataUrl);

	    Map<String, Object> paramsMap = new HashMap<String, Object>();
	    Map<String, String> headerParams = new HashMap<String, String>();
	    headerParams.put("appId","YOUR_APP_ID");
	    headerParams.put("sign", "YOUR_APP_SIGN");
	    headerParams.put("version", "1.0");
	    headerParams.put("timestamp", "20141013171958");
	    Map<String, String> messageParams = new HashMap<String, String>();

	    messageParams.put("userId", UserPrefs.getUserId(this.getApplicationContext()));
	    messageParams.put("cardno", UserPrefs.getCitizenCardId(this.getApplicationContext()));
		messageParams.put("hardwareNum", hardWareNum);
		messageParams.put("sign", finalSign);

	    
	    
	    // The resulting body is
	    // {"head":{appId,sign,version,timestamp},"message":{userId,cardno,hardwareNum,sign}}.
	    // head.sign is a fixed value, while message.sign carries the argument.
	    paramsMap.put("head", new JSONObject(headerParams));
	    paramsMap.put("message", new JSONObject(messageParams));
	    JSONObject jsonObject = new JSONObject(paramsMap);
	    JsonObjectRequest request = new JsonObjectRequest
	    		(Method.POST, JSONDataUrl, jsonObject,
			        new OpenCardPasswordActivateListener(this),
			        new OpenCardPasswordErrorListener(this)  
	        );
	    // This allows one retry. Volley adds timeout × multiplier after a failure, so the first
	    // attempt waits 12000 ms and the retry 24000 ms.
	    request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1f));
		// add only queues the request, so activateAccount returns at once and the outcome arrives
		// later through the two listeners.
		requestQueue.add(request);

	}
	
	
	
	
}
