/*
 * Runs registration. initViews attaches two watchers that keep password and confirmPassword as
 * trimmed copies of the two password fields, a checkbox listener that mirrors agreed, and click
 * listeners for send-code, the agreement text and submit. RegisterSendCodeListener checks the
 * mobile, starts a new countdown and calls requestSmsCode. requestRegister later posts the mobile,
 * password and code in the same JSON envelope. No session cookie is kept, so the code travels
 * inside the register request, and RegisterResponseListener stores the userId and mobile on
 * success.
 */
package com.daltafen.userloginandregister;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
 * 注册：手机号、短信验证码、两次密码和用户协议
 */
public class RegisterUserActivity extends Activity {
	/** Mirrors the agreement box; submit requires it. */
	boolean agreed = false;
	/** The first password field's trimmed text (RegisterPasswordWatcher). */
	String password = "";
	/** The confirm field's trimmed text (RegisterConfirmPasswordWatcher). */
	String confirmPassword = "";
	/**
	 * Package-private because other classes read them: RegisterSendCodeListener reads phoneInput,
	 * RegisterConfirmPasswordWatcher reads confirmPasswordInput, and RegisterResponseListener
	 * stores phoneInput's text as the mobile.
	 */
	EditText phoneInput;
	EditText confirmPasswordInput;
	Button sendCodeButton;

	private TextView titleText;
	private Button returnButton;
	private ImageButton titleButton;
	/**
	 * Private because, of the code shown, only requestRegister reads codeInput and only initViews
	 * touches the rest.
	 */
	private EditText codeInput;
	private EditText passwordInput;
	private CheckBox agreementBox;
	private TextView agreementText;
	private Button submitButton;

	/**
	 * Depends on setContentView(R.layout.menus_register) having run first.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.zonecenter);
		titleText.setText("注册");
		returnButton = (Button) findViewById(R.id.returns);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new RegisterBackListener(this));
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		titleButton.setVisibility(View.GONE);

		phoneInput = (EditText) findViewById(R.id.menus_register_phone);
		codeInput = (EditText) findViewById(R.id.menus_register_code);
		sendCodeButton = (Button) findViewById(R.id.menus_register_send_code);
		sendCodeButton.setOnClickListener(new RegisterSendCodeListener(this));
		passwordInput = (EditText) findViewById(R.id.menus_register_password);
		// The watchers update after every edit, so requestRegister sends the password as it stood
		// after the last keystroke, trimmed.
		passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
		confirmPasswordInput = (EditText) findViewById(R.id.menus_register_password2);
		confirmPasswordInput.addTextChangedListener(new RegisterConfirmPasswordWatcher(this));
		agreementBox = (CheckBox) findViewById(R.id.menus_register_agree);
		agreementBox.setOnCheckedChangeListener(new RegisterAgreementListener(this));
		agreementText = (TextView) findViewById(R.id.menus_register_agreement);
		agreementText.setOnClickListener(new AgreementOpenListener(this));
		submitButton = (Button) findViewById(R.id.menus_register_submit);
		submitButton.setOnClickListener(new RegisterSubmitListener(this));
	}

	//判断手机号码格式是否正确
	final boolean isValidPhone(String phone) {
		// The same rule as the reset screen: 11 digits starting 13x, 14x, 17x, 18x, or 15 plus any
		// digit but 4. So 15012345678 passes and 16012345678 fails. RegisterSendCodeListener
		// checks for a length of 11 first and only then calls this.
		Pattern p = Pattern.compile("^((14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/**
	 * Places the message under the same head as the other screens. HashMap keeps no key order, and
	 * JSON objects do not need one.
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
	 * Asks checkcode/sendCode to send an SMS code to the typed mobile; the reply is only logged.
	 */
	final void requestSmsCode() {
		RequestQueue mRequestQueue = CardApplication.getRequestQueue(this);
		String url = CommonUtil.getUrl() + "checkcode/sendCode";
		Map<String, Object> message = new HashMap<String, Object>();
		message.put("mobilePhone", phoneInput.getText().toString());
		Log.d("JSONDataUrl", "==========================" + url);
		// A plain request with no cookie capture. VerifyCodeResponseListener gets the reply, and
		// errors go to RegisterErrorListener, as they do for the register request.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
				buildRequest(message), new VerifyCodeResponseListener(this), new RegisterErrorListener(this));
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		mRequestQueue.add(jsonObjectRequest);
	}

	/**
	 * Sends the mobile, the password and the SMS code to users/register; the reply goes to
	 * RegisterResponseListener.
	 */
	final void requestRegister() {
		RequestQueue mRequestQueue = CardApplication.getRequestQueue(this);
		String url = CommonUtil.getUrl() + "users/register";
		Map<String, Object> message = new HashMap<String, Object>();
		message.put("mobile", phoneInput.getText().toString());
		message.put("password", password);
		// The code is trimmed but the mobile is not; the password is the watcher's trimmed copy.
		message.put("passwordCode", codeInput.getText().toString().trim());
		Log.d("JSONDataUrl", "==========================" + url);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
				buildRequest(message), new RegisterResponseListener(this), new RegisterErrorListener(this));
		// Timeout of 12 s with one retry at 24 s, since Volley adds the current timeout times 1.0
		// on each retry.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		mRequestQueue.add(jsonObjectRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menus_register);
		initViews();
	}
}
