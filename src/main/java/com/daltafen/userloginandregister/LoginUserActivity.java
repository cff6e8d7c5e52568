/*
 * Drives the login screen. initViews binds the title bar, the mobile and password fields, the
 * remember box and the links to registration, password reset and phone login, each handled by a
 * class that receives this activity. requestLogin posts the typed mobile and password in a
 * head/message JSON envelope and hands the reply to LoginResponseListener. rightMenuHandler is
 * taken from the application in onCreate as the route to the right menu.
 */
package com.daltafen.userloginandregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.daltafen.ui.InputPhoneActivity;
import com.daltafen.util.CommonUtil;
import com.selratro.csc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录：手机号和密码登录，成功后通知右边菜单（rightMenuHandler）显示用户名
 */
public class LoginUserActivity extends Activity {
	/** Mirrors the remember box; submit stores it as the auto flag. */
	boolean rememberFlag = false;
	/**
	 * Package-private so the listener classes in this package can reach them; requestLogin reads
	 * both.
	 */
	EditText userName;
	EditText password;
	/** The right menu's MenuRightHandler; message 16 shows the logged-in user there. */
	Handler rightMenuHandler;

	private TextView titleText;
	private Button returnButton;
	private ImageButton titleButton;
	private CheckBox rememberBox;
	private Button loginButton;
	private TextView registerText;
	private TextView forgetText;
	private TextView phoneLoginText;

	/**
	 * Only valid after setContentView(R.layout.menus_login), since every id is looked up in that
	 * layout.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.zonecenter);
		titleText.setText("登录");
		returnButton = (Button) findViewById(R.id.returns);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new LoginBackListener(this));
		titleButton = (ImageButton) findViewById(R.id.title_btn);
		titleButton.setVisibility(View.GONE);

		userName = (EditText) findViewById(R.id.menus_login_user);
		password = (EditText) findViewById(R.id.menus_login_password);
		rememberBox = (CheckBox) findViewById(R.id.menus_login_remember);
		rememberBox.setOnCheckedChangeListener(new LoginRememberListener(this));
		loginButton = (Button) findViewById(R.id.menus_login_submit);
		loginButton.setOnClickListener(new LoginSubmitListener(this));
		registerText = (TextView) findViewById(R.id.menus_login_register);
		registerText.setOnClickListener(new LoginRegisterListener(this));
		forgetText = (TextView) findViewById(R.id.menus_login_forget);
		forgetText.setOnClickListener(new LoginForgetListener(this));

		// 手机快捷登录
		phoneLoginText = (TextView) findViewById(R.id.menus_login_phone);
		// The only listener written inline. It opens InputPhoneActivity with a slide-in animation
		// and finishes this screen, so Back from there does not return to login.
		phoneLoginText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginUserActivity.this, InputPhoneActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
				finish();
			}
		});
	}

	/**
	 * Sends the mobile and the password to users/login; the reply goes to LoginResponseListener.
	 */
	final void requestLogin() {
		RequestQueue mRequestQueue = CardApplication.getRequestQueue(this);
		String url = CommonUtil.getUrl() + "users/login";

		// Builds the same head/message envelope as the other screens, but inline. The password is
		// sent exactly as typed, without trimming.
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> head = new HashMap<String, Object>();
		head.put("appId", "YOUR_APP_ID");
		head.put("sign", "YOUR_SIGN");
		head.put("version", "1.0");
		head.put("timestamp", "20141013171958");

		Map<String, Object> message = new HashMap<String, Object>();
		message.put("mobile", userName.getText().toString());
		message.put("password", password.getText().toString());

		map.put("head", new JSONObject(head));
		map.put("message", new JSONObject(message));
		JSONObject jsonObject = new JSONObject(map);
		Log.d("JSONDataUrl", "==========================" + url);

		// A plain JsonObjectRequest: login sends and keeps no session cookie, unlike the reset
		// screen's verify and reset requests.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
				jsonObject, new LoginResponseListener(this), new LoginErrorListener(this));
		// 12 s timeout and one retry. Volley grows the timeout by itself times 1.0, so the retry
		// waits 24 s.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		mRequestQueue.add(jsonObjectRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menus_login);
		// Read before initViews, so the handler is in place before any listener that gets this
		// activity exists.
		rightMenuHandler = ((CardApplication) getApplication()).getMenuRightHandler();
		initViews();
	}
}
