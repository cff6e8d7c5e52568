/*
 * Parses the bank-list reply and appends one map per bank, keyed "bankName" and "bankAbbr", to
 * SignContractTwo.bankItems. BankItemClickListener later reads these maps by list position. The
 * adapter is refreshed after each append.
 */
package com.daltafen.pay;

import android.util.Log;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听器
 */
class BankListResponseListener implements Response.Listener {
	final SignContractTwo signContractTwo;

	BankListResponseListener(SignContractTwo signContractTwo) {
		this.signContractTwo = signContractTwo;
	}

	/**
	 * <p>获取可用银行列表,解析并加载</p>
	 * @param response 返回的信息
	 */
	public void handleBankList(JSONObject response) {
		Log.d("Msg", "银行----------------------" + response.toString());
		try {
			JSONObject statusSuccessObject = new JSONObject(response.toString());
			String msg = statusSuccessObject.getString("message");
			// "message" holds its payload as a JSON string, so it is parsed again before
			// "bankList" is reached.
			JSONObject objectMsg = new JSONObject(msg);
			JSONArray jsonArray = objectMsg.getJSONArray("bankList");
			// bankItems is not cleared first, so each handled reply adds its banks after any
			// already in the list.
			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject j = jsonArray.getJSONObject(i);
				// An entry missing either field throws here. Banks appended before it stay in the
				// list and the remaining entries are skipped.
				String bankName = j.getString("bankName");
				map.put("bankName", bankName);
				Log.d("title", "----------------------" + j.getString("bankName"));

				String bankAbbr = j.getString("bankAbbr");
				map.put("bankAbbr", bankAbbr);

				signContractTwo.bankItems.add(map);
				Log.d("listItems", "--------------------" + signContractTwo.bankItems.size());
				signContractTwo.bankAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(Object response) {
		handleBankList((JSONObject) response);
	}
}
