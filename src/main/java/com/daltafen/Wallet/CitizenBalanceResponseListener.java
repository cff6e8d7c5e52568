/*
 * Handles the balance reply requested by CitizenCardFragment.loadCardBalance. When isSuccessful is
 * "true", it writes message.busBalance into the bus balance label, hides yuerView and makes the
 * balance area clickable. Otherwise it shows the server's errorMsg as a toast.
 */
package com.daltafen.Wallet;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selratro.csc.R;

import org.json.JSONException;
import org.json.JSONObject;

class CitizenBalanceResponseListener implements com.android.volley.Response.Listener {
	final CitizenCardFragment fragment;

	CitizenBalanceResponseListener(CitizenCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		if (fragment.getActivity() == null) {
			return;
		}
		// 将返回数据转为JSONObject对象
		JSONObject jsonObject = (JSONObject) response;
		parseResponse(jsonObject);
	}

	public void parseResponse(JSONObject response) {// 解析返回的JSON数据

		try {
			// 以JSONObject为基准开始解析，获得head+message整体数据
			JSONObject jsonObject = new JSONObject(response.toString());
			Log.d("gg", "==========================" + response.toString());
			// 获得head对象中的数据
			JSONObject headObject = new JSONObject(
					jsonObject.getString("head"));
			// 获得执行是否成功
			String isSuccessful = headObject.getString("isSuccessful");
			if (isSuccessful.equals("true")) {// 执行成功
				// 获得message对象中的数据
				JSONObject messageObject = new JSONObject(
						jsonObject.getString("message"));
				// balanceLayout is looked up from rootView here, so the fragment's view must
				// already exist; onCreateView inflates it before queuing the request.
				fragment.balanceLayout = (LinearLayout) fragment.rootView.findViewById(R.id.set_txts);
				// 公交账户余额
				fragment.busBalanceView.setText("公交账户余额: ¥"
						+ messageObject.getString("busBalance"));
				
				// For busBalance "12.50", the label reads "公交账户余额: ¥12.50".
				// BalanceQueryClickListener forwards this full text, prefix included. That click
				// listener is attached only after a successful reply.
				fragment.yuerView.setVisibility(View.GONE);
				// 注册点击事件
				fragment.balanceLayout.setOnClickListener(new BalanceQueryClickListener(this));
			} else {// 执行失败(isSuccessful == false)
					// 获得发生错误的原因
				String errorMsg = headObject.getString("errorMsg");
				// 提示服务器返回错误信息
				Toast.makeText(fragment.getActivity().getApplicationContext(), errorMsg,Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
