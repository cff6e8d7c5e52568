/*
 * Part of the city-card backend stand-in (see Backend): the phone-bill top-up, i.e. the amounts a
 * number can be topped up with (by its prefix), the consumption account's state, and the payment
 * by consumption account or by a signed bank card. Amounts are integer fen.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhoneFeeModule implements Backend.Module {
	/** number prefix → {prefix, state, operator, amounts [{orderPrice, userPrice}]} */
	private final List<JSONObject> prefixes = new ArrayList<JSONObject>();
	/** the top-ups made: {userId, rechargeMobile, orderPrice, userPrice, payment, contractId} */
	public final List<JSONObject> topups = new ArrayList<JSONObject>();

	@Override
	public void reset(JSONObject seed) {
		prefixes.clear();
		prefixes.addAll(Store.list(seed.optJSONArray("rechargeAmounts")));
		topups.clear();
	}

	@Override
	public void register(final Backend backend) {
		final Store store = backend.store;
		backend.url("phoneRecharge/getRechargeAmounts", r -> {
			JSONObject prefix = prefixOf(r.msg("mobileNo"));
			if (prefix == null) {
				return Reply.fail("该号码暂不支持充值");
			}
			JSONArray list = new JSONArray();
			for (JSONObject amount : Store.list(prefix.getJSONArray("amounts"))) {
				list.put(new JSONObject().put("state", prefix.getString("state"))
						.put("operator", prefix.getString("operator"))
						.put("orderPrice", String.valueOf(amount.getLong("orderPrice")))
						.put("userPrice", String.valueOf(amount.getLong("userPrice"))));
			}
			// one amount comes as an object, several as an array
			return Reply.ok(new JSONObject().put("list", list.length() == 1 ? list.get(0) : list));
		});
		// isOpen "1" with the balance in yuan when the account is opened, else "0"
		backend.url("onlineAccount/getOnlineAccount", r -> {
			JSONObject account = store.openedAccount(r.msg("userId"));
			if (account == null) {
				return Reply.ok(new JSONObject().put("isOpen", "0"));
			}
			return Reply.ok(new JSONObject().put("isOpen", "1")
					.put("balance", String.format(Locale.ROOT, "%.2f", account.getLong("balance") / 100.0)));
		});
		// The payment password comes AES-encrypted under the key issued to the device.
		backend.url("phoneRecharge/payByAccount", r -> {
			String error = offered(r);
			JSONObject account = store.openedAccount(r.msg("userId"));
			if (error != null) {
				return Reply.fail(error);
			}
			if (account == null) {
				return Reply.fail("您还未开通消费账户");
			}
			String password = store.decrypt(r.msg("sign"), store.deviceKeys.get(r.msg("hardwareNum")));
			if (password == null || !password.equals(account.optString("password"))) {
				return Reply.fail("支付密码错误");
			}
			long price = Long.parseLong(r.msg("userPrice"));
			if (account.getLong("balance") < price) {
				return Reply.fail("消费账户余额不足");
			}
			account.put("balance", account.getLong("balance") - price);
			return record(r, "account");
		});
		// The SMS code confirms the trade that sendSMSCodeGuide opened for this card and amount.
		backend.url("phoneRecharge/payByCard", r -> {
			String error = offered(r);
			if (error != null) {
				return Reply.fail(error);
			}
			boolean own = false;
			for (JSONObject contract : store.contractsOf(r.msg("userId"))) {
				own |= contract.optString("id").equals(r.msg("contractId"));
			}
			JSONObject trade = backend.module(BankModule.class).confirm(r.msg("tradeNo"), r.msg("smsCode"), "2");
			if (!own || trade == null || !trade.optString("userId").equals(r.msg("userId"))
					|| !trade.optString("contractId").equals(r.msg("contractId"))
					|| !trade.optString("amount").equals(r.msg("userPrice"))) {
				return Reply.fail("短信验证码错误");
			}
			return record(r, "card");
		});
	}

	private JSONObject prefixOf(String mobile) {
		for (JSONObject prefix : prefixes) {
			if (mobile.matches("\\d{11}") && mobile.startsWith(prefix.optString("prefix"))) {
				return prefix;
			}
		}
		return null;
	}

	/** Null when the number can be topped up with orderPrice at userPrice, else the error. */
	private String offered(Request r) throws Exception {
		JSONObject prefix = prefixOf(r.msg("rechargeMobile"));
		for (int i = 0; prefix != null && i < prefix.getJSONArray("amounts").length(); i++) {
			JSONObject amount = prefix.getJSONArray("amounts").getJSONObject(i);
			if (String.valueOf(amount.getLong("orderPrice")).equals(r.msg("orderPrice"))
					&& String.valueOf(amount.getLong("userPrice")).equals(r.msg("userPrice"))) {
				return null;
			}
		}
		return prefix == null ? "该号码暂不支持充值" : "充值金额有误";
	}

	private Reply record(Request r, String payment) throws Exception {
		JSONObject topup = new JSONObject().put("userId", r.msg("userId"))
				.put("rechargeMobile", r.msg("rechargeMobile")).put("orderPrice", r.msg("orderPrice"))
				.put("userPrice", r.msg("userPrice")).put("payment", payment)
				.put("contractId", r.msg("contractId"));
		topups.add(topup);
		return Reply.ok(new JSONObject().put("orderNo", "P" + topups.size()));
	}
}
