/*
 * Guards the submit click on FoundPasswordTwoActivity. It reads the activity's static smsVerified
 * flag and its password and confirmPassword strings, and shows a toast for each failed check. Only
 * when every check passes does it call submitModifyWithoutOld.
 */
package com.daltafen.pay;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class FoundPasswordTwoClickListener implements View.OnClickListener{

	final FoundPasswordTwoActivity foundPasswordTwoActivity;
	
	FoundPasswordTwoClickListener(FoundPasswordTwoActivity activity){
		foundPasswordTwoActivity=activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if(FoundPasswordTwoActivity.smsVerified){
			if(foundPasswordTwoActivity.password.isEmpty() && foundPasswordTwoActivity.confirmPassword.isEmpty()){
				Toast.makeText(foundPasswordTwoActivity.getApplicationContext(), "请先输入密码", Toast.LENGTH_SHORT).show();
			}else{
				// Both entries must match and be at least 6 characters long: "12345" twice fails
				// and "123456" twice passes. One empty entry beside a filled one never matches, so
				// that case also lands here.
				if(!TextUtils.equals(foundPasswordTwoActivity.password, foundPasswordTwoActivity.confirmPassword) || foundPasswordTwoActivity.password.length()<=5){
					Toast.makeText(foundPasswordTwoActivity.getApplicationContext(), "请输入6位密码", Toast.LENGTH_SHORT).show();
				}else{
					//联网，提交更改的支付密码
					foundPasswordTwoActivity.submitModifyWithoutOld();
				}
			}
		}else{
			Toast.makeText(foundPasswordTwoActivity.getApplicationContext(), "请先完成短信验证", Toast.LENGTH_SHORT).show();
		}
	}
}
