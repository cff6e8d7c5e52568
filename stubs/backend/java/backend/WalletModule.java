/*
 * Part of the city-card backend stand-in (see Backend): the citizen card's bus balance and trade
 * records, partner-card and bank-card recharge, unbinding a signed bank card, and coupons.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletModule implements Backend.Module {
	/** records per page of citizenCards/getCardUsedInfo */
	static final int PAGE = 5;
	/** partner-card password → {password, amount (fen), used} */
	public final Map<String, JSONObject> partnerCards = new LinkedHashMap<String, JSONObject>();
	/** the user's coupons {userId, keyNo, name, couponLimitString, image, state unused|used|expired} */
	public final List<JSONObject> coupons = new ArrayList<JSONObject>();
	/** the most one partner card may add (fen) */
	long ceiling;

	@Override
	public void reset(JSONObject seed) {
		partnerCards.clear();
		for (JSONObject card : Store.list(seed.optJSONArray("partnerCards"))) {
			partnerCards.put(card.optString("password"), card);
		}
		coupons.clear();
		coupons.addAll(Store.list(seed.optJSONArray("coupons")));
		ceiling = seed.optLong("rechargeCeiling");
	}

	@Override
	public void register(final Backend backend) {
		final Store store = backend.store;
		// The bus balance of the user's card, in yuan as the app shows it.
		backend.url("citizenCards/queryCardBalance", r -> {
			JSONObject card = cardOf(store, r.msg("userId"), r.msg("idCardNum"));
			if (card == null) {
				return Reply.fail("未查询到市民卡信息");
			}
			return Reply.ok(new JSONObject().put("busBalance", yuan(card.optLong("balance"))));
		});
		// One page of the card's trade records, newest first; past the end an empty list.
		backend.url("citizenCards/getCardUsedInfo", r -> {
			JSONObject card = store.cards.get(r.msg("cardId"));
			if (card == null) {
				return Reply.fail("未查询到市民卡信息");
			}
			int page = Math.max(1, Integer.parseInt(r.msg("pageStartIndex")));
			JSONArray records = card.optJSONArray("records");
			JSONArray list = new JSONArray();
			for (int i = (page - 1) * PAGE; records != null && i < Math.min(records.length(), page * PAGE); i++) {
				JSONObject record = records.getJSONObject(i);
				list.put(new JSONObject().put("tradeTime", record.getString("tradeTime"))
						.put("tradeType", record.getString("tradeType"))
						.put("tradeMoney", yuan(record.getLong("amount"))));
			}
			return Reply.ok(new JSONObject().put("cardTradeRecordList", list));
		});
		// Partner-card recharge, step 1: the card's balance and the ceiling of one recharge.
		backend.par("checkCitizenCard.action", r -> {
			JSONObject card = cardOf(store, r.msg("userId"), r.msg("citizenCardNo"));
			if (card == null) {
				return Reply.fail("未查询到市民卡信息");
			}
			return Reply.ok(new JSONObject().put("balance", card.optLong("balance")).put("balanceCeiling", ceiling));
		});
		// Step 2: the partner card's value, while it is not spent.
		backend.par("checkMemberShipCard.action", r -> {
			JSONObject partner = partnerCards.get(r.msg("partnerCardPswd"));
			if (partner == null || partner.optBoolean("used")) {
				return Reply.fail(partner == null ? "伴侣卡密码错误" : "该伴侣卡已使用");
			}
			return Reply.ok(new JSONObject().put("amount", partner.optLong("amount")));
		});
		// Step 3: the partner card's value goes to the citizen card, and the partner card is spent.
		backend.par("banlvkaRecharge.action", r -> {
			JSONObject card = cardOf(store, r.msg("userId"), r.msg("citizenCardNo"));
			JSONObject partner = partnerCards.get(r.msg("partnerCardPswd"));
			if (card == null) {
				return Reply.fail("未查询到市民卡信息");
			}
			if (partner == null || partner.optBoolean("used")) {
				return Reply.fail(partner == null ? "伴侣卡密码错误" : "该伴侣卡已使用");
			}
			if (partner.optLong("amount") > ceiling) {
				return Reply.fail("抱歉,超出可充值限额");
			}
			partner.put("used", true).put("citizenCardNo", card.getString("cardId"));
			return Reply.ok(new JSONObject().put("balance", recharge(card, partner.optLong("amount"), "伴侣卡充值")));
		});
		// Bank-card recharge: the amount (fen) from one of the user's signed cards to the citizen card.
		backend.url("paymentGuide/accountRechargeGuide", r -> {
			JSONObject card = cardOf(store, r.msg("userId"), r.msg("citizenCardNo"));
			String amount = r.msg("amount");
			if (card == null) {
				return Reply.fail("未查询到市民卡信息");
			}
			if (contract(store, r.msg("userId"), r.msg("contractId")) == null) {
				return Reply.fail("银行卡信息有误");
			}
			if (!amount.matches("\\d{1,9}") || Long.parseLong(amount) == 0) {
				return Reply.fail("充值金额有误");
			}
			backend.log("bank card " + r.msg("contractId") + " pays " + amount + " to " + card.getString("cardId"));
			return Reply.ok(new JSONObject().put("balance", recharge(card, Long.parseLong(amount), "银行卡充值")));
		});
		// Unbinding a signed card, once the code sent for it (smsType "3") is given back.
		backend.url("paymentGuide/cancelContractGuide", r -> {
			JSONObject sent = backend.module(BankModule.class).confirm(r.msg("tradeNo"), r.msg("smsCode"), "3");
			if (sent == null || !sent.optString("contractId").equals(r.msg("contractId"))
					|| !sent.optString("userId").equals(r.msg("userId"))) {
				return Reply.fail("验证码错误");
			}
			JSONObject contract = contract(store, r.msg("userId"), r.msg("contractId"));
			if (contract == null) {
				return Reply.fail("银行卡信息有误");
			}
			store.contractsOf(r.msg("userId")).remove(contract);
			return Reply.ok(new JSONObject());
		});
		// The user's coupons by state; each links to its page.
		backend.url("lottery/findAllUserCoupons", r -> {
			if (!store.users.containsKey(r.msg("userId"))) {
				return Reply.fail("用户不存在");
			}
			JSONObject lists = new JSONObject().put("unused", new JSONArray()).put("used", new JSONArray())
					.put("expired", new JSONArray());
			for (JSONObject coupon : coupons) {
				if (coupon.optString("userId").equals(r.msg("userId"))) {
					lists.getJSONArray(coupon.optString("state")).put(new JSONObject()
							.put("name", coupon.optString("name")).put("keyNo", coupon.optString("keyNo"))
							.put("couponLimitString", coupon.optString("couponLimitString"))
							.put("image", Backend.link("url", coupon.optString("image")))
							.put("linkUrl", Backend.link("url", "lottery/couponDetail?keyNo=" + coupon.optString("keyNo"))));
				}
			}
			return Reply.ok(new JSONObject().put("unUsedList", lists.get("unused"))
					.put("useList", lists.get("used")).put("expireList", lists.get("expired")));
		});
		backend.url("lottery/couponDetail", r -> {
			for (JSONObject coupon : coupons) {
				if (coupon.optString("keyNo").equals(r.query.get("keyNo"))) {
					return Reply.html("<html><body><h3>" + coupon.optString("name") + "</h3><p>"
							+ coupon.optString("couponLimitString") + "</p></body></html>");
				}
			}
			return Reply.status(404, "");
		});
	}

	/** The citizen card with this number when it is the one bound to the user, or null. */
	private static JSONObject cardOf(Store store, String userId, String cardNo) {
		JSONObject card = store.cardOf(userId);
		return card != null && card.optString("cardId").equals(cardNo) ? card : null;
	}

	private static JSONObject contract(Store store, String userId, String id) {
		for (JSONObject contract : store.contractsOf(userId)) {
			if (contract.optString("id").equals(id)) {
				return contract;
			}
		}
		return null;
	}

	/** Adds the amount to the card's balance and a record in front of its records; the new balance. */
	private static long recharge(JSONObject card, long amount, String type) throws Exception {
		long balance = card.optLong("balance") + amount;
		card.put("balance", balance);
		JSONArray records = new JSONArray().put(new JSONObject()
				.put("tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("tradeType", type).put("amount", amount));
		JSONArray old = card.optJSONArray("records");
		for (int i = 0; old != null && i < old.length(); i++) {
			records.put(old.get(i));
		}
		card.put("records", records);
		return balance;
	}

	/** Fen as yuan text, e.g. 5000 → "50.00", -100 → "-1.00". */
	static String yuan(long fen) {
		return BigDecimal.valueOf(fen, 2).toPlainString();
	}
}
