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
	public static volatile String sessionCookie;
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
		// The ID mask below keeps characters 0 to 3 and 14 onward, so it needs at least 14
		// characters or it throws. An 18-character number shows as 4 characters, "****", then 4
		// characters.
		this.nameView.setText(UserPrefs.getRealName(getApplicationContext()));
		// ID number and phone are shown masked
		this.idNumView.setText(UserPrefs.getIdCardNum(getApplicationContext()).substring(0, 4)+"****"+UserPrefs.getIdCardNum(getApplicationContext()).subSequence(14, UserPrefs.getIdCardNum(getApplicationContext()).length()));
		// The mobile number needs at least 11 characters or substring throws, and "12345678901"
		// shows as "123****8901".
		this.phoneView.setText(UserPrefs.getMobile(getApplicationContext()).substring(0, 3)+"****"+UserPrefs.getMobile(getApplicationContext()).substring(7, 11));
		// Passes 60000 ms and 1000 ms, which is one minute in one-second steps.
		this.countDownTimer = new CodeCountdownTimer(this, 60000L, 1000L);
		codeInput = ((EditText) findViewById(R.id.open_code));
		getCodeButton = ((Button) findViewById(R.id.open_get_btn));
		getCodeButton.setOnClickListener(new OpenCardAccountSendCodeClickListener(this));
		codeInput.addTextChangedListener(new CodeInputWatcher(this));
		this.scanButton = ((Button)findViewById(R.id.open_scan_btn));
		scanButton.setOnClickListener(this);
		this.scanCitizenButton = ((ImageButton)findViewById(R.id.open_scan_citizen_btn));
		this.scanCitizenButton.setOnClickListener(this);
		this.cardIdInput = ((EditText)findViewById(R.id.open_car_id_note));
	}

	 /**
	  * Sends the user ID, the stored mobile number and the card's last four digits to the sendCode
	  * endpoint.
	  */
	 final void requestSendCode()
	  {
	    RequestQueue localRequestQueue = CardApplication.getRequestQueue(this);
	    String str = CommonUtil.getUrl() + "checkcode/sendCode";
	    Map localHashMap1 = new HashMap();
	    Map localHashMap2 = new HashMap();
	    localHashMap2.put("appId", "YOUR_APP_ID");
	    localHashMap2.put("sign", "YOUR_SIGN");
	    localHashMap2.put("version", "1.0");
	    localHashMap2.put("timestamp", "20141013171958");
	    Map localHashMap3 = new HashMap();
	    localHashMap3.put("userId", UserPrefs.getUserId(getApplicationContext()));
	    String citizenCardId = UserPrefs.getCitizenCardId(getApplicationContext());
	    // only the last four digits of the citizen card are sent
	    localHashMap3.put("citizenCardNum", citizenCardId.substring(citizenCardId.length()-4, citizenCardId.length()));
	    localHashMap3.put("mobilePhone", UserPrefs.getMobile(getApplicationContext()));
	    localHashMap1.put("head", new JSONObject(localHashMap2));
	    localHashMap1.put("message", new JSONObject(localHashMap3));
	    JSONObject localJSONObject = new JSONObject(localHashMap1);
	    JsonObjectRequest localRequest = new SessionCookieRequest(this, 1, str, localJSONObject, new OpenCardAccountSendCodeListener(this), new OpenCardAccountNetworkErrorListener(this));
	    // The first try waits 12 s, with one retry at 12000 × (1 + 1.0) = 24 s.
	    localRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
	    localRequestQueue.add(localRequest);
	  }

	 /**
	  * Sends the entered code with the stored mobile number, and the reply goes to
	  * OpenCardAccountVerifyCodeListener.
	  */
	 final void checkSmsCode(String paramString)
	  {
	    RequestQueue localRequestQueue = CardApplication.getRequestQueue(this);
	    String str = CommonUtil.getUrl() + "checkcode/checkCode";
	    Map localHashMap1 = new HashMap();
	    Map localHashMap2 = new HashMap();
	    localHashMap2.put("appId", "YOUR_APP_ID");
	    localHashMap2.put("sign", "YOUR_SIGN");
	    localHashMap2.put("version", "1.0");
	    localHashMap2.put("timestamp", "20141013171958");
	    Map localHashMap3 = new HashMap();
	    localHashMap3.put("passwordCode", paramString);
	    localHashMap3.put("mobilePhone", UserPrefs.getMobile(getApplicationContext()));
	    localHashMap1.put("head", new JSONObject(localHashMap2));
	    localHashMap1.put("message", new JSONObject(localHashMap3));
	    JSONObject localJSONObject = new JSONObject(localHashMap1);
	    JsonObjectRequest localRequest = new CookieJsonRequest(this, 1, str, localJSONObject, new OpenCardAccountVerifyCodeListener(this), new OpenCardAccountVolleyErrorListener(this));
	    localRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
	    localRequestQueue.add(localRequest);
	  }
	
	/**
	 * Sends the typed card number with the stored real name and user ID to checkRealNameInfo.
	 */
	public void checkRealName(String paramString) {
		RequestQueue localRequestQueue = CardApplication.getRequestQueue(this);
		String str = CommonUtil.getUrl() + "onlineAccount/checkRealNameInfo";
		Map localObject = new HashMap();
		Map localHashMap2 = new HashMap();
		localHashMap2.put("appId", "YOUR_APP_ID");
		localHashMap2.put("sign", "YOUR_SIGN");
		localHashMap2.put("version", "1.0");
		localHashMap2.put("timestamp", "20141013171958");
		Map localHashMap3 = new HashMap();
		localHashMap3.put("userId", UserPrefs.getUserId(getApplicationContext()));
		localHashMap3.put("realName", UserPrefs.getRealName(getApplicationContext()));
		localHashMap3.put("cardno", paramString);
		localObject.put("head", new JSONObject(localHashMap2));
		localObject.put("message", new JSONObject(localHashMap3));
		JSONObject localJSONObject = new JSONObject((Map) localObject);
		JsonRequest<JSONObject> vv = new JsonObjectRequest(1, str, localJSONObject,
				new OpenCardAccountVerifyCitizenListener(this),
				new OpenCardAccountVerifyErrorListener(this));
		vv.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
		localRequestQueue.add(vv);
	}

	/**
	 * Posts the scanned code with the user ID, and the reply goes to
	 * OpenCardAccountCitizenIdListener.
	 */
	public void analyseCitizenCard(String paramString) {
		RequestQueue localRequestQueue = CardApplication.getRequestQueue(this);
		Map localObject = new HashMap();
		Map localHashMap2 = new HashMap();
		localHashMap2.put("appId", "YOUR_APP_ID");
		localHashMap2.put("sign", "YOUR_SIGN");
		localHashMap2.put("version", "1.0");
		localHashMap2.put("timestamp", "20141013171958");
		Map localHashMap3 = new HashMap();
		localHashMap3.put("userId", UserPrefs.getUserId(getApplicationContext()));
		localHashMap3.put("code", paramString);
		localObject.put("head", new JSONObject(localHashMap2));
		localObject.put("message", new JSONObject(localHashMap3));
		JSONObject localJSONObject = new JSONObject((Map) localObject);
		String str = CommonUtil.getUrl() + "scan/analysisCitizenCard";
		JsonRequest<JSONObject> ww = new JsonObjectRequest(1, str, localJSONObject,
				new OpenCardAccountCitizenIdListener(
						this), new OpenCardAccountErrorLogListener(this));
		// Logs the full request body, including the user ID and the scanned code.
		Log.d("jsonObject", "jsonObject--------------"+localJSONObject);
		ww.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
		localRequestQueue.add(ww);
	}

	@Override
	protected void onActivityResult(int paramInt1,
			int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		if ((paramIntent != null) && (!"".equals(paramIntent))) {
			// Request code 1 matches startActivityForResult in onClick. The result code must also
			// be 1, which differs from RESULT_OK (-1), so the scanner has to return 1 explicitly.
			// A result without extras throws here.
			if ((paramInt1 == 1) && (paramInt2 == 1)) {
				Bundle localtx0 = paramIntent.getExtras();
				String code0 = (String) localtx0.getString("code");
				Log.d("code", "code达------------------"+code0);
				analyseCitizenCard(code0);

				}
			}
		

	}
  @Override
	public void onClick(View v) {
		if (v.getId()==R.id.open_scan_btn) {
			// phoneVerified is static, so its value carries across instances in the same process.
			if (phoneVerified) {
				// Sends whatever is typed, including an empty string.
				checkRealName(cardIdInput.getText().toString());
			} else {
				Toast.makeText(getApplicationContext(), "请先通过短信验证", Toast.LENGTH_SHORT).show();
			}
		}
		// This is a separate if rather than an else-if, but the ids differ, so one click matches
		// at most one branch.
		if (v.getId()==R.id.open_scan_citizen_btn) {
			Intent localIntent = new Intent(this, CaptureActivity.class);
			Bundle localBundle = new Bundle();
			localBundle.putInt("type", 300);
			localIntent.putExtras(localBundle);
			// Request code 1 is the value onActivityResult checks for.
			startActivityForResult(localIntent, 1);
		}
	}
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.activity_open_account);
		initViews();
	}
}
