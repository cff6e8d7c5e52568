/*
 * Turns the bank-card reply into BankCard entries. The reply is read as {"head":{isSuccessful,
 * errorMsg},"message":{signcontractcmpayList}}. On success, signcontractcmpayList may be a single
 * object or an array, and each entry is appended to the fragment's signedCards before the adapter
 * is notified. On failure, the server's errorMsg is shown as a toast.
 */
package com.daltafen.Wallet;

import android.util.Log;
import android.widget.Toast;

import com.daltafen.model.BankCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankCardResponseListener implements com.android.volley.Response.Listener {
	final BankCardFragment fragment;

	BankCardResponseListener(BankCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		// A detached fragment has no activity for the toast path, so the reply is ignored.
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
			Log.d("aa", "==========================" + response.toString());
			// 获得head对象中的数据
			JSONObject headObject = new JSONObject(
					jsonObject.getString("head"));
			// 获得执行是否成功
			String isSuccessful = headObject.getString("isSuccessful");
			if (isSuccessful.equals("true")) {// 执行成功
				// 获得message对象中的数据
				JSONObject messageObject = new JSONObject(
						jsonObject.getString("message"));
				// A missing signcontractcmpayList makes get() throw a JSONException, which is
				// caught below. A value that is neither an object nor an array adds nothing.
				if (messageObject
						.get("signcontractcmpayList") instanceof JSONObject) {
					// 获得signcontractcmpayList对象中的数据
					JSONObject signcontractcmpayList = messageObject
							.getJSONObject("signcontractcmpayList");
					BankCard cardInfo = new BankCard();
					// The shown name joins bankName and tail4num. For bankName "ABC" and tail4num
					// "1234", it becomes "ABC  (尾号1234)", with two spaces.
					cardInfo.setBankName(signcontractcmpayList.getString("bankName")
									+ "  (尾号"+ signcontractcmpayList.getString("tail4num") + ")");
					cardInfo.setKeyId(signcontractcmpayList.getString("id"));
					cardInfo.setMobileNo(signcontractcmpayList.getString("mobileNo"));
					fragment.signedCards.add(cardInfo);
					fragment.cardAdapter.notifyDataSetChanged();
			
				} else if (messageObject
						.get("signcontractcmpayList") instanceof JSONArray) {
					// 获得signcontractcmpayList数组中的数据
					JSONArray signcontractcmpayList = messageObject
							.getJSONArray("signcontractcmpayList");
					for (int i = 0; i < signcontractcmpayList.length(); i++) {
						JSONObject itemObject = signcontractcmpayList
								.getJSONObject(i);
						// 获得每一份数据
						BankCard cardInfo = new BankCard();
						cardInfo.setBankName(itemObject.getString("bankName")
								+ "  (尾号"+ itemObject.getString("tail4num")
								+ ")");
						cardInfo.setKeyId(itemObject.getString("id"));
						cardInfo.setMobileNo(itemObject.getString("mobileNo"));
						fragment.signedCards.add(cardInfo);
						// Notifying inside the loop refreshes the list once per card. An empty
						// array adds nothing and sends no notification.
						fragment.cardAdapter.notifyDataSetChanged();
					}
				}
			} else {// 执行失败(isSuccessful == false)
					// 获得发生错误的原因
				String errorMsg = headObject.getString("errorMsg");
				// 提示服务器返回错误信息
				Toast.makeText(fragment.getActivity().getApplicationContext(), errorMsg,Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A missing key or a wrongly typed value ends parsing here with only a stack trace.
			// Cards added before the failure stay in the list.
			e.printStackTrace();
		}

	}
}
