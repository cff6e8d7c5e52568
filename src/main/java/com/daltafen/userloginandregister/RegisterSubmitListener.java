/*
 * Register button. It checks both password fields, the agreed flag and CommonUtil.isValidPassword,
 * then calls requestRegister.
 */
package com.daltafen.userloginandregister;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.daltafen.util.CommonUtil;

class RegisterSubmitListener implements OnClickListener{
	final RegisterUserActivity activity;

	RegisterSubmitListener(final RegisterUserActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(final View v) {
		// Only both fields empty gives the fill-in prompt. Every other failure, including valid
		// matching passwords with the agreement unticked, gets the same 6-16 format message.
		if(activity.password.isEmpty()&&activity.confirmPassword.isEmpty()){
			Toast.makeText(activity.getApplicationContext(), "请先完成信息填写", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.equals(activity.password, activity.confirmPassword)&&activity.password.length()>5&&activity.agreed&&CommonUtil.isValidPassword(activity.password)) {
			activity.requestRegister();
		}else {
			Toast.makeText(activity.getApplicationContext(), "请输入6-16位的数字并且包含字母完成注册", Toast.LENGTH_SHORT).show();
		}
	}
}
