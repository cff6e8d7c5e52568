/*
 * Validates the change-password form before submitting it.
 */
package com.daltafen.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class PayChangePasswordSubmitListener implements View.OnClickListener {

	final PayChangePasswordActivity activity;

	PayChangePasswordSubmitListener(PayChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击保存
		if (activity.oldPassword.length() > 5
				&& activity.newPassword.length() > 5
				&& activity.confirmNewPassword.length() > 5
				&& TextUtils.equals(activity.newPassword,
						activity.confirmNewPassword)) {
			// "> 5" means at least six characters. For example, "123456" passes and "12345" fails,
			// and there is no upper limit. The new and confirmed passwords must also match
			// exactly.
			activity.submitChangePassword();
		} else {
			// Any failed check gives the same format hint, without saying which field is wrong.
			Toast.makeText(activity.getApplicationContext(), "请输入正确密码格式",
					Toast.LENGTH_SHORT).show();
		}

	}

}
