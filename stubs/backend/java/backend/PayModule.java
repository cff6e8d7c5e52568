/*
 * Part of the city-card backend stand-in (see Backend): the consumption account and its payment
 * password (sent AES-encrypted with the device key, kept plain in Store.accounts), the banks, and
 * the signing of bank cards.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PayModule implements Backend.Module {
	private List<JSONObject> banks;
	/** users whose real name was checked, who may now set the first payment password */
	private final Set<String> realNamed = new HashSet<String>();
	/** users who proved card and ID number, who may now set a new password without the old one */
	private final Set<String> resets = new HashSet<String>();

	@Override
	public void reset(JSONObject seed) {
		banks = Store.list(seed.optJSONArray("banks"));
		realNamed.clear();
		resets.clear();
	}

	@Override
	public void register(final Backend backend) {
		final Store store = backend.store;
		backend.url("bankInfo/getBankList", r -> Reply.ok(new JSONObject().put("bankList", new JSONArray(banks))));
		backend.url("paymentGuide/signContractGuide", r -> {
			JSONObject sent = backend.module(BankModule.class).confirm(r.msg("tradeNo"), r.msg("smsCode"), "1");
			JSONObject card = store.cardOf(r.msg("userId"));
			if (sent == null || !sent.optString("cardNo").equals(r.msg("cardNo"))) {
				return Reply.fail("验证码错误");
			}
			if (card == null || !card.optString("idCardNum").equals(r.msg("idNo"))) {
				return Reply.fail("持卡人信息不符");
			}
			String cardNo = r.msg("cardNo");
			store.contractsOf(r.msg("userId")).add(new JSONObject().put("id", "C" + store.newId())
					.put("bankName", r.msg("bankName")).put("bankAbbr", r.msg("bankAbbr")).put("cardNo", cardNo)
					.put("tail4num", cardNo.substring(cardNo.length() - 4)).put("cardType", r.msg("cardType"))
					.put("mobileNo", r.msg("mobileNo")));
			return head("true", "OK", "签约成功");
		});
		backend.url("onlineAccount/checkRealNameInfo", r -> {
			JSONObject card = store.cardOf(r.msg("userId"));
			if (card == null || !card.optString("cardId").equals(r.msg("cardno"))
					|| !card.optString("realName").equals(r.msg("realName"))) {
				return Reply.fail("市民卡号与实名信息不符");
			}
			if (store.openedAccount(r.msg("userId")) != null) {
				return Reply.fail("您已开通消费账户");
			}
			realNamed.add(r.msg("userId"));
			return Reply.ok(new JSONObject());
		});
		backend.url("onlineAccount/onlineAccountctivation", r -> {
			String password = store.decrypt(r.msg("sign"), store.deviceKeys.get(r.msg("hardwareNum")));
			if (password == null) {
				return keyError();
			}
			String userId = r.msg("userId");
			if (!realNamed.contains(userId) || !r.msg("cardno").equals(store.users.get(userId).optString("citizenCardId"))) {
				return Reply.fail("请先完成实名验证");
			}
			realNamed.remove(userId);
			JSONObject account = store.accounts.get(userId);
			if (account == null) {
				account = new JSONObject().put("userId", userId).put("balance", 0);
				store.accounts.put(userId, account);
			}
			account.put("opened", true).put("password", password);
			return Reply.ok(new JSONObject());
		});
		backend.url("onlineAccount/modifyonlineAccountpsd", r -> {
			String oldAndNew = store.decrypt(r.msg("sign"), store.deviceKeys.get(r.msg("hardwareNum")));
			if (oldAndNew == null) {
				return keyError();
			}
			JSONObject account = store.openedAccount(r.msg("userId"));
			String[] passwords = oldAndNew.split(",", 2);
			if (account == null) {
				return Reply.fail("您还未开通消费账户");
			}
			if (passwords.length < 2 || !account.optString("password").equals(passwords[0])) {
				return Reply.fail("原支付密码错误");
			}
			account.put("password", passwords[1]);
			return Reply.ok(new JSONObject());
		});
		backend.url("onlineAccount/modifyPassByCitizenCardAndIdCard", r -> {
			if (!cardAndIdMatch(store, r) || store.openedAccount(r.msg("userId")) == null) {
				return Reply.fail("市民卡号或身份证号有误");
			}
			resets.add(r.msg("userId"));
			return Reply.ok(new JSONObject());
		});
		// The SMS code for a password reset; checkcode/checkCode verifies the session it opens.
		backend.url("onlineAccount/modifyPasswordByCitizenCardAndSMSCode", r -> {
			JSONObject user = store.users.get(r.msg("userId"));
			String mobile = r.msg("mobilePhone");
			if (user == null || !user.optString("mobile").equals(mobile)
					|| !user.optString("citizenCardId").equals(r.msg("citizenCardNum"))) {
				return Reply.fail("市民卡号或手机号码有误");
			}
			store.sendSms(backend, mobile);
			String cookie = store.newSession();
			store.sessions.get(cookie).put("mobile", mobile).put("reset", user.optString("userId"));
			return Reply.ok(new JSONObject()).header("Set-Cookie", cookie + "; Path=/");
		});
		// Allowed once after the card and ID number were proven or the reset's SMS code was verified.
		backend.url("onlineAccount/modifyPasswordWithoutOldPassword", r -> {
			String password = store.decrypt(r.msg("sign"), store.deviceKeys.get(r.msg("hardwareNum")));
			if (password == null) {
				return keyError();
			}
			String userId = r.msg("userId");
			JSONObject account = store.openedAccount(userId);
			if (account == null || !cardAndIdMatch(store, r)) {
				return Reply.fail("市民卡号或身份证号有误");
			}
			boolean allowed = resets.remove(userId);
			for (JSONObject session : store.sessions.values()) {
				if (session.optBoolean("verified") && userId.equals(session.optString("reset"))) {
					session.remove("reset");
					allowed = true;
				}
			}
			if (!allowed) {
				return Reply.fail("请先完成身份验证");
			}
			account.put("password", password);
			return head("true", "OK", "支付密码修改成功");
		});
	}

	/** The typed card number and the ID number are those of the user's bound card. */
	private static boolean cardAndIdMatch(Store store, Request r) throws Exception {
		JSONObject card = store.cardOf(r.msg("userId"));
		return card != null && card.optString("cardId").equals(r.msg("cardno"))
				&& card.optString("idCardNum").equals(r.msg("idCardNum"));
	}

	/** The device's key is not one this backend issued (or no longer fits): the app registers again. */
	private static Reply keyError() throws Exception {
		return head("false", "message.client.key.error", "客户端密钥错误");
	}

	private static Reply head(String successful, String errorCode, String errorMsg) throws Exception {
		JSONObject head = new JSONObject().put("isSuccessful", successful).put("errorCode", errorCode)
				.put("errorMsg", errorMsg);
		return Reply.json(new JSONObject().put("head", head).put("message", new JSONObject()));
	}
}
