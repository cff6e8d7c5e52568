/*
 * Opens a consumption account. The user requests an SMS code, verifies it, then submits a citizen
 * card number for a real-name check, or scans a card code that is sent for analysis. The screen
 * shows the stored real name with the ID number and phone masked. requestSendCode and checkSmsCode
 * use request subclasses built with this activity, while checkRealName and analyseCitizenCard use
 * plain JsonObjectRequests, and each request has its own listener pair. onClick blocks the
 * real-name check until the static phoneVerified flag is true. A scan result that arrives in
 * onActivityResult is passed to analyseCitizenCard.
 */
package com.daltafen.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.google.zxing.CaptureActivity;
import com.selratro.csc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OpenCardAccount extends Activity implements View.OnClickListener {
	CodeCountdownTimer countDownTimer;
	Button getCodeButton;
	EditText cardIdInput;
	EditText codeInput;
	private Button scanButton;
	private ImageButton scanCitizenButton;
	/**
	 * Static and volatile: all instances share one value, and a write from any thread is visible
	 * to the others.
	 */
	public static volatile String sessionCookie;
	/**
	 * onClick reads this static flag. Nothing in this class sets it, and it keeps its value across
	 * instances for the life of the process.
	 */
	public static boolean phoneVerified=false;
	private TextView titleView,nameView,idNumView,phoneView;
	private Button returnButton;
	private ImageButton titleButton;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.zonecenter);
		titleView.setText("开通消费账户");
		returnButton = (Button) findViewById(R.id.returns);
		returnButton.setVisibility(View.VISIBLE);
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		titleButton.setVisibility(View.GONE);
		returnButton.setOnClickListener(new OpenCardAccountFinishListener(this));
		this.nameView = ((TextView)findViewById(R.id.open_name));
		this.idNumView = ((TextView)findViewById(R.id.open_idnum));
		this.phoneView = ((TextView)findViewById(R.id.open_phone));
		this.nameView.setText(UserPrefs.getRealName(getApplicationContext()));
		// ID number and phone are shown masked
		this.idNumView.setText(UserPrefs.getIdCardNum(getApplicationContext()).substring(0, 4)+"****"+UserPrefs.getIdCardNum(getApplicationContext()).subSequence(14, UserPrefs.getIdCardNum(getApplicationContext()).length()));
		// The stored mobile number needs at least 11 characters. For an 11-digit number, the first
		// 3 and last 4 digits show around "****", and any characters after the eleventh are
		// dropped.
		this.phoneView.setText(UserPrefs.getMobile(getApplicationContext()).substring(0, 3)+"****"+UserPrefs.getMobile(getApplicationContext()).substring(7, 11));
		// The countdown is built from 60000 L and 1000 L before the send-code listener that shares
		// this activity is attached.
		this.countDownTimer = new CodeCountdownTimer(this, 60000L, 1000L);
		codeInput = ((EditText) findViewById(R.id.open_code));
		getCodeButton = ((Button) findViewById(R.id.open_get_btn));
		getCodeButton.setOnClickListener(new OpenCardAccountSendCodeClickListener(this));
		codeInput.addTextChangedListener(new CodeInputWatcher(this));
		this.scanButton = ((Button)findViewById(R.id.open_scan_btn));
		// Both scan buttons use this activity as their listener, and onClick tells them apart by
		// view id.
		scanButton.setOnClickListener(this);
		this.scanCitizenButton = ((ImageButton)findViewById(R.id.open_scan_citizen_btn));
		this.scanCitizenButton.setOnClickListener(this);
		this.cardIdInput = ((EditText)findViewById(R.id.open_car_id_note));
	}

	 final void requestSendCode()
	  {
	    // The body holds the stored userId, the last four digits of the citizen card and the
	    // mobile number. The reply goes to OpenCardAccountSendCodeListener.
	    RequestQueue requestQueue = CardApplication.getRequestQueue(this);
	    String url = CommonUtil.getUrl() + "checkcode/sendCode";
	    Map paramsMap = new HashMap();
	    Map headerParams = new HashMap();
	    headerParams.put("appId", "YOUR_APP_ID");
	    headerParams.put("sign", "YOUR_SIGN");
	    headerParams.put("version", "1.0");
	    headerParams.put("timestamp", "20141013171958");
	    Map messageParams = new HashMap();
	    messageParams.put("userId", UserPrefs.getUserId(getApplicationContext()));
	    String citizenCardId = UserPrefs.getCitizenCardId(getApplicationContext());
	    // only the last four digits of the citizen card are sent
	    messageParams.put("citizenCardNum", citizenCardId.substring(citizenCardId.length()-4, citizenCardId.length()));
	    messageParams.put("mobilePhone", UserPrefs.getMobile(getApplicationContext()));
	    paramsMap.put("head", new JSONObject(headerParams));
	    paramsMap.put("message", new JSONObject(messageParams));
	    JSONObject jsonObject = new JSONObject(paramsMap);
	    JsonObjectRequest request = new SessionCookieRequest(this, Method.POST, url, jsonObject, new OpenCardAccountSendCodeListener(this), new OpenCardAccountNetworkErrorListener(this));
	    // A 12000 ms first try and one retry at 24000 ms, since Volley adds timeout × 1.0 before
	    // retrying.
	    request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
	    requestQueue.add(request);
	  }

	 /**
	  * Posts the typed code with the stored mobile number. The reply goes to
	  * OpenCardAccountVerifyCodeListener, and failures go to OpenCardAccountVolleyErrorListener.
	  */
	 final void checkSmsCode(String code)
	  {
	    RequestQueue requestQueue = CardApplication.getRequestQueue(this);
	    String url = CommonUtil.getUrl() + "checkcode/checkCode";
	    Map paramsMap = new HashMap();
	    Map headerParams = new HashMap();
	    headerParams.put("appId", "YOUR_APP_ID");
	    headerParams.put("sign", "YOUR_SIGN");
	    headerParams.put("version", "1.0");
	    headerParams.put("timestamp", "20141013171958");
	    Map messageParams = new HashMap();
	    messageParams.put("passwordCode", code);
	    messageParams.put("mobilePhone", UserPrefs.getMobile(getApplicationContext()));
	    paramsMap.put("head", new JSONObject(headerParams));
	    paramsMap.put("message", new JSONObject(messageParams));
	    JSONObject jsonObject = new JSONObject(paramsMap);
	    JsonObjectRequest request = new CookieJsonRequest(this, Method.POST, url, jsonObject, new OpenCardAccountVerifyCodeListener(this), new OpenCardAccountVolleyErrorListener(this));
	    request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
	    requestQueue.add(request);
	  }
	
	/**
	 * Sends the stored real name and userId with the given card number. The result goes to
	 * OpenCardAccountVerifyCitizenListener.
	 */
	public void checkRealName(String cardNo) {
		RequestQueue requestQueue = CardApplication.getRequestQueue(this);
		String url = CommonUtil.getUrl() + "onlineAccount/checkRealNameInfo";
		Map paramsMap = new HashMap();
		Map headerParams = new HashMap();
		headerParams.put("appId", "YOUR_APP_ID");
		headerParams.put("sign", "YOUR_SIGN");
		headerParams.put("version", "1.0");
		headerParams.put("timestamp", "20141013171958");
		Map messageParams = new HashMap();
		messageParams.put("userId", UserPrefs.getUserId(getApplicationContext()));
		messageParams.put("realName", UserPrefs.getRealName(getApplicationContext()));
		messageParams.put("cardno", cardNo);
		paramsMap.put("head", new JSONObject(headerParams));
		paramsMap.put("message", new JSONObject(messageParams));
		JSONObject jsonObject = new JSONObject(paramsMap);
		JsonRequest<JSONObject> request = new JsonObjectRequest(Method.POST, url, jsonObject,
				new OpenCardAccountVerifyCitizenListener(this),
				new OpenCardAccountVerifyErrorListener(this));
		request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
		requestQueue.add(request);
	}

	/**
	 * Posts the scanned code with the userId for server-side analysis. The reply goes to
	 * OpenCardAccountCitizenIdListener.
	 */
	public void analyseCitizenCard(String code) {
		RequestQueue requestQueue = CardApplication.getRequestQueue(this);
		Map paramsMap = new HashMap();
		Map headerParams = new HashMap();
		headerParams.put("appId", "YOUR_APP_ID");
		headerParams.put("sign", "YOUR_SIGN");
		headerParams.put("version", "1.0");
		headerParams.put("timestamp", "20141013171958");
		Map messageParams = new HashMap();
		messageParams.put("userId", UserPrefs.getUserId(getApplicationContext()));
		messageParams.put("code", code);
		paramsMap.put("head", new JSONObject(headerParams));
		paramsMap.put("message", new JSONObject(messageParams));
		JSONObject jsonObject = new JSONObject(paramsMap);
		String url = CommonUtil.getUrl() + "scan/analysisCitizenCard";
		JsonRequest<JSONObject> request = new JsonObjectRequest(Method.POST, url, jsonObject,
				new OpenCardAccountCitizenIdListener(
						this), new OpenCardAccountErrorLogListener(this));
		// Logs the full request body before it is queued.
		Log.d("jsonObject", "jsonObject--------------"+jsonObject);
		request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
		requestQueue.add(request);
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((data != null) && (!"".equals(data))) {
			// Only the scan started in onClick with request code 1 is handled, and only when the
			// scanner returns result code 1. Any other result is ignored.
			if ((requestCode == 1) && (resultCode == 1)) {
				Bundle extras = data.getExtras();
				// Assumes the returned intent has extras. A null extras bundle would throw here,
				// and a missing "code" passes null on to analyseCitizenCard.
				String code = extras.getString("code");
				Log.d("code", "code达------------------"+code);
				analyseCitizenCard(code);

				}
			}
		

	}
  @Override
	public void onClick(View v) {
		// The real-name check uses the typed card number, and only after SMS verification.
		// Otherwise a toast asks the user to pass SMS verification first.
		if (v.getId()==R.id.open_scan_btn) {
			if (phoneVerified) {
				checkRealName(cardIdInput.getText().toString());
			} else {
				Toast.makeText(getApplicationContext(), "请先通过短信验证", Toast.LENGTH_SHORT).show();
			}
		}
		if (v.getId()==R.id.open_scan_citizen_btn) {
			// Starts the scanner with the "type" extra set to 300 and request code 1, which
			// onActivityResult checks for.
			Intent intent = new Intent(this, CaptureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 300);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up and fills its views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_account);
		initViews();
	}
}
