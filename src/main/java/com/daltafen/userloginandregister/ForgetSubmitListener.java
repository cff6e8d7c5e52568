/*
 * Submit button on the forget-password screen. It checks both password fields and the static
 * codeVerified flag before calling submitNewPassword.
 */
package com.daltafen.userloginandregister;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.daltafen.util.CommonUtil;

class ForgetSubmitListener implements OnClickListener {
	final ForgetThePasswordActivity activity;

	ForgetSubmitListener(final ForgetThePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(final View v) {
		// Only both fields empty gives the enter-password prompt; a single empty field falls
		// through to the format message.
		if(activity.newPassword.isEmpty()&&activity.confirmPassword.isEmpty()){
			Toast.makeText(activity.getApplicationContext(), "请先输入密码", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.equals(activity.newPassword, activity.confirmPassword)&&activity.newPassword.length()>5&&CommonUtil.isValidPassword(activity.newPassword)) {
			// codeVerified is static. Until it is true, a valid matching password such as "abc123"
			// twice still gets the code-error toast.
			if(ForgetThePasswordActivity.codeVerified){
				activity.submitNewPassword();
			}else {
				Toast.makeText(activity.getApplicationContext(), "验证码验证错误", Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(activity.getApplicationContext(), "请输入6-16位的数字并且包含字母完成注册", Toast.LENGTH_SHORT).show();
		}
	}
}
