/*
 * Part of the city-card backend stand-in (see Backend): the users' signed bank cards and the SMS
 * confirmation (tradeNo + code) that signing, unbinding and card payments share.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BankModule implements Backend.Module {
	/** tradeNo → {the request's message, code} of an SMS confirmation still open */
	private final Map<String, JSONObject> trades = new HashMap<String, JSONObject>();

	@Override
	public void reset(JSONObject seed) {
		trades.clear();
	}

	@Override
	public void register(final Backend backend) {
		final Store store = backend.store;
		// The user's signed cards; with none the reply has no message.
		backend.url("contractedbankInfo/getSignContractCMPay", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject contract : store.contractsOf(r.msg("userId"))) {
				list.put(contract);
			}
			if (list.length() == 0) {
				return Reply.ok(new JSONObject()).without("message");
			}
			return Reply.ok(new JSONObject().put("signcontractcmpayList", list));
		});
		// Sends the code for an operation on a card (smsType "1" sign, "2" pay, "3" unbind).
		backend.url("paymentGuide/sendSMSCodeGuide", r -> {
			String mobile = r.msg("mobileNo");
			if (!store.users.containsKey(r.msg("userId")) || !mobile.matches("\\d{11}")) {
				return Reply.fail("用户或手机号码有误");
			}
			String tradeNo = "T" + store.newId();
			trades.put(tradeNo, new JSONObject().put("message", r.message())
					.put("code", store.sendSms(backend, mobile)));
			return Reply.ok(new JSONObject().put("tradeNo", tradeNo));
		});
	}

	/**
	 * The message of the sendSMSCodeGuide request that opened the trade, when the code is the one
	 * sent for it and the trade is of that smsType; the trade is then closed. Null otherwise.
	 */
	public JSONObject confirm(String tradeNo, String smsCode, String smsType) {
		JSONObject trade = trades.get(tradeNo);
		if (trade == null || !trade.optString("code").equals(smsCode)
				|| !trade.optJSONObject("message").optString("smsType").equals(smsType)) {
			return null;
		}
		trades.remove(tradeNo);
		return trade.optJSONObject("message");
	}
}
