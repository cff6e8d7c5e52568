/*
 * Runs the password-reset screen. initViews wires the phone, SMS code and two password fields to
 * listener and watcher classes, which read and write this activity's package-private fields.
 * requestSmsCode sends a ForgetSessionRequest that keeps the reply's session cookie in the static
 * sessionCookie. requestVerifyCode and submitNewPassword then send ForgetCookieRequest requests,
 * which reuse the cookie that the code request stored. All three requests build their body with
 * buildRequest, use a 12 s timeout with one retry, and pass this activity to the listeners that
 * get the reply.
 */
package com.daltafen.userloginandregister;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.selratro.csc.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 找回密码：短信验证码验证手机号后设置新的登录密码
 */
public class ForgetThePasswordActivity extends Activity {
	/** The session cookie (NAME=VALUE) of the code request, sent back by ForgetCookieRequest. */
	static String sessionCookie;
	/** Set by ForgetVerifyResponseListener once the SMS code is verified. */
	static boolean codeVerified;
	/** The new password field's trimmed text (ForgetPasswordWatcher). */
	String newPassword = "";
	/** The confirm field's trimmed text (ForgetConfirmPasswordWatcher). */
	String confirmPassword = "";
	/**
	 * Package-private so the watcher and listener classes can reach these views:
	 * ForgetConfirmPasswordWatcher reads confirmPasswordInput, and the request methods read
	 * phoneInput and codeInput.
	 */
	EditText confirmPasswordInput;
	EditText phoneInput;
	EditText codeInput;
	Button sendCodeButton;
	/**
	 * Kept as a field, unlike the registration screen, which builds a new timer on each tap, so
	 * the classes given this activity can reach the same instance.
	 */
	ForgetCountDownTimer countDownTimer;

	private TextView titleText;
	private Button returnButton;
	private ImageButton titleButton;
	private View formLayout;
	private EditText newPasswordInput;
	private Button submitButton;

	/**
	 * Has to run after setContentView, because each findViewById here looks in the menus_forget
	 * layout; every listener and watcher gets this activity and works through its fields.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.zonecenter);
		titleText.setText("找回密码");
		returnButton = (Button) findViewById(R.id.returns);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new ForgetBackListener(this));
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		titleButton.setVisibility(View.GONE);

		// taps on the form's background do nothing
		formLayout = findViewById(R.id.menus_forget_form);
		formLayout.setOnClickListener(new ForgetEmptyClickListener(this));
		phoneInput = (EditText) findViewById(R.id.menus_forget_phone);
		codeInput = (EditText) findViewById(R.id.menus_forget_code);
		codeInput.addTextChangedListener(new ForgetCodeWatcher(this));
		sendCodeButton = (Button) findViewById(R.id.menus_forget_send_code);
		sendCodeButton.setOnClickListener(new ForgetSendCodeListener(this));
		// A 60000 ms span with a 1000 ms interval gives 60 ticks, one per second.
		countDownTimer = new ForgetCountDownTimer(this, 60000, 1000);
		newPasswordInput = (EditText) findViewById(R.id.menus_forget_password);
		// The watchers run after each edit and keep trimmed copies in newPassword and
		// confirmPassword, which is why submitNewPassword reads the field rather than the view.
		newPasswordInput.addTextChangedListener(new ForgetPasswordWatcher(this));
		confirmPasswordInput = (EditText) findViewById(R.id.menus_forget_password2);
		confirmPasswordInput.addTextChangedListener(new ForgetConfirmPasswordWatcher(this));
		submitButton = (Button) findViewById(R.id.menus_forget_submit);
		submitButton.setOnClickListener(new ForgetSubmitListener(this));
	}

	//判断手机号码格式是否正确
	final boolean isValidPhone(String phone) {
		// Matches exactly 11 digits whose first three are 13x, 14x, 17x, 18x, or 15 followed by
		// any digit but 4, since [^4,\\D] excludes non-digits, 4 and the comma. For example
		// 13987654321 matches and 15412345678 does not. The pattern is compiled again on every
		// call.
		Pattern p = Pattern.compile("^((14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/**
	 * Puts the message map under "message" beside a head of appId, sign, version and timestamp,
	 * giving {"head":{...},"message":{...}}. The head values are the same on every call.
	 */
	private JSONObject buildRequest(Map<String, Object> message) {
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> head = new HashMap<String, Object>();
		head.put("appId", "YOUR_APP_ID");
		head.put("sign", "YOUR_SIGN");
		head.put("version", "1.0");
		head.put("timestamp", "20141013171958");
		map.put("head", new JSONObject(head));
		map.put("message", new JSONObject(message));
		return new JSONObject(map);
	}

	/**
	 * Asks checkcode/sendCode for an SMS code; ForgetSessionRequest keeps the reply's session
	 * cookie for the verify and reset requests.
	 */
	final void requestSmsCode() {
		RequestQueue mRequestQueue = CardApplication.getRequestQueue(this);
		String url = CommonUtil.getUrl() + "checkcode/sendCode";
		Map<String, Object> message = new HashMap<String, Object>();
		message.put("mobilePhone", phoneInput.getText().toString());
		Log.d("JSONDataUrl", "==========================" + url);
		// ForgetSessionRequest rather than a plain JsonObjectRequest, because this reply's session
		// cookie has to be kept for the verify and reset requests.
		JsonObjectRequest jsonObjectRequest = new ForgetSessionRequest(this, Request.Method.POST, url,
				buildRequest(message), new ForgetCodeResponseListener(this), new ForgetCodeErrorListener(this));
		// 12000 ms timeout, one retry and a backoff multiplier of 1.0. Volley adds the current
		// timeout times the multiplier on each retry, so the retry waits 24 s before the error
		// listener runs.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		mRequestQueue.add(jsonObjectRequest);
	}

	/**
	 * Sends the typed SMS code to checkcode/checkCode in the code request's session.
	 */
	final void requestVerifyCode() {
		RequestQueue mRequestQueue = CardApplication.getRequestQueue(this);
		String url = CommonUtil.getUrl() + "checkcode/checkCode";
		Map<String, Object> message = new HashMap<String, Object>();
		message.put("mobilePhone", phoneInput.getText().toString());
		message.put("passwordCode", codeInput.getText().toString().trim());
		Log.d("JSONDataUrl", "==========================" + url);
		// The request type that sends the stored cookie back; ForgetVerifyResponseListener is
		// where codeVerified gets set.
		JsonObjectRequest jsonObjectRequest = new ForgetCookieRequest(this, Request.Method.POST, url,
				buildRequest(message), new ForgetVerifyResponseListener(this), new ForgetVerifyErrorListener(this));
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		mRequestQueue.add(jsonObjectRequest);
	}

	/**
	 * Sends the mobile and the new password to users/resetPassword in the code request's session.
	 */
	final void submitNewPassword() {
		RequestQueue mRequestQueue = CardApplication.getRequestQueue(this);
		String url = CommonUtil.getUrl() + "users/resetPassword";
		Map<String, Object> message = new HashMap<String, Object>();
		message.put("mobile", phoneInput.getText().toString());
		// Sends the watcher's trimmed newPassword, not the raw field text. The phone comes
		// straight from the view, here under the key mobile where the code requests use
		// mobilePhone.
		message.put("password", newPassword);
		Log.d("JSONDataUrl", "==========================" + url);
		JsonObjectRequest jsonObjectRequest = new ForgetCookieRequest(this, Request.Method.POST, url,
				buildRequest(message), new ForgetResetResponseListener(this), new ForgetResetErrorListener(this));
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		mRequestQueue.add(jsonObjectRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose findViewById calls would otherwise find
		// no views.
		setContentView(R.layout.menus_forget);
		initViews();
	}
}
