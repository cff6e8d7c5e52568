/*
 * Part of the city-card backend stand-in (see Backend): log in with mobile and password,
 * registration and password reset (the SMS codes of SmsModule), and the quick phone login's users/*
 * calls, which answer by HTTP status and with top-level JSON.
 */
package backend;

import org.json.JSONObject;

public class LoginModule implements Backend.Module {
	/** What follows the session in users/sendCode's Set-Cookie; a server may send the pair alone. */
	public String cookieAttributes;

	@Override
	public void reset(JSONObject seed) {
		// the users live in the Store
		cookieAttributes = "; Path=/";
	}

	@Override
	public void register(final Backend backend) {
		final Store store = backend.store;
		// citizenCardStatus: "unbinded" without a card, "binded" with one, "activity" once the
		// consumption account is opened too.
		backend.url("users/login", r -> {
			JSONObject user = store.userByMobile(r.msg("mobile"));
			if (user == null || r.msg("password").isEmpty() || !user.optString("password").equals(r.msg("password"))) {
				return Reply.fail("用户名或密码错误");
			}
			String userId = user.getString("userId");
			JSONObject message = new JSONObject().put("userId", userId).put("mobile", user.getString("mobile"));
			JSONObject card = store.cardOf(userId);
			message.put("citizenCardStatus", cardStatus(store, userId));
			if (card == null) {
				return Reply.ok(message);
			}
			return Reply.ok(message.put("idCardNum", card.getString("idCardNum")).put("citizenCardId", card.getString("cardId"))
					.put("realName", card.getString("realName")));
		});
		// No session here: the code is checked by mobile.
		backend.url("users/register", r -> {
			String mobile = r.msg("mobile");
			if (!mobile.matches("\\d{11}") || r.msg("password").isEmpty()) {
				return Reply.fail("请输入正确的手机号码和密码");
			}
			if (store.userByMobile(mobile) != null) {
				return Reply.fail("该手机号已注册");
			}
			if (!store.checkSms(mobile, r.msg("passwordCode"))) {
				return Reply.fail("验证码错误");
			}
			return Reply.ok(new JSONObject().put("userId", newUser(store, mobile, r.msg("password"))));
		});
		// Only in a session whose code for this mobile was verified (checkcode/checkCode); once.
		backend.url("users/resetPassword", r -> {
			String mobile = r.msg("mobile");
			JSONObject session = store.session(r);
			if (session == null || !session.optBoolean("verified") || !mobile.equals(session.optString("mobile"))) {
				return Reply.fail("请先验证手机号");
			}
			JSONObject user = store.userByMobile(mobile);
			if (user == null) {
				return Reply.fail("该手机号未注册");
			}
			if (r.msg("password").isEmpty()) {
				return Reply.fail("密码不能为空");
			}
			user.put("password", r.msg("password"));
			store.sessions.remove(r.cookie().trim());
			return Reply.ok(new JSONObject());
		});
		// Quick phone login: 712 registered with a card, 713 registered without, 714 unknown.
		backend.url("users/userIsExit", r -> {
			JSONObject user = store.userByMobile(String.valueOf(r.query.get("tel")));
			int status = user == null ? 714 : user.optString("citizenCardId").isEmpty() ? 713 : 712;
			return Reply.status(status, new JSONObject().put("status", status).toString());
		});
		backend.url("users/sendCode", r -> {
			String mobile = String.valueOf(r.query.get("tel"));
			if (!mobile.matches("\\d{11}")) {
				return Reply.status(400, new JSONObject().put("errorMsg", "请输入正确的手机号码").toString());
			}
			store.sendSms(backend, mobile);
			String cookie = store.newSession();
			store.sessions.get(cookie).put("mobile", mobile);
			return Reply.json(new JSONObject().put("sent", true)).header("Set-Cookie", cookie + cookieAttributes);
		});
		backend.url("users/userLogin", r -> quickLogin(store, r, false));
		backend.url("users/addUser", r -> quickLogin(store, r, true));
	}

	/** The code (form field password) sent in this session to the mobile logs in, or registers. */
	private static Reply quickLogin(Store store, Request r, boolean register) throws Exception {
		String mobile = String.valueOf(r.query.get("tel"));
		JSONObject session = store.session(r);
		if (session == null || !mobile.equals(session.optString("mobile"))
				|| !store.checkSms(mobile, r.form().get("password"))) {
			return Reply.status(400, new JSONObject().put("errorMsg", "验证码错误").toString());
		}
		JSONObject user = store.userByMobile(mobile);
		if (register == (user != null)) {
			return Reply.status(400, new JSONObject().put("errorMsg", register ? "该手机号已注册" : "该手机号未注册").toString());
		}
		if (user == null) {
			user = store.users.get(newUser(store, mobile, ""));
		}
		return Reply.json(new JSONObject().put("userId", user.getString("userId"))
				.put("citizenCardId", user.optString("citizenCardId"))
				.put("citizenCardStatus", cardStatus(store, user.getString("userId"))));
	}

	private static String cardStatus(Store store, String userId) {
		return store.cardOf(userId) == null ? "unbinded" : store.openedAccount(userId) != null ? "activity" : "binded";
	}

	private static String newUser(Store store, String mobile, String password) throws Exception {
		String userId = store.newId();
		store.users.put(userId, new JSONObject().put("userId", userId).put("mobile", mobile)
				.put("password", password).put("citizenCardId", ""));
		return userId;
	}
}
