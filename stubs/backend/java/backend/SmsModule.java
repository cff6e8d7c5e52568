/*
 * Part of the city-card backend stand-in (see Backend): SMS codes tied to a session cookie, as
 * registration, password recovery and the consumption account use them.
 */
package backend;

import org.json.JSONObject;

public class SmsModule implements Backend.Module {

	@Override
	public void reset(JSONObject seed) {
		// the codes and sessions live in the Store
	}

	@Override
	public void register(final Backend backend) {
		final Store store = backend.store;
		// A fresh code to the mobile; the reply opens the session that the later checks name.
		backend.url("checkcode/sendCode", r -> {
			String mobile = r.msg("mobilePhone");
			if (!mobile.matches("\\d{11}")) {
				return Reply.fail("请输入正确的手机号码");
			}
			store.sendSms(backend, mobile);
			String cookie = store.newSession();
			store.sessions.get(cookie).put("mobile", mobile);
			return Reply.ok(new JSONObject()).header("Set-Cookie", cookie + "; Path=/");
		});
		// Checks the code sent to the mobile; the session, when the request names one, is verified.
		backend.url("checkcode/checkCode", r -> {
			String mobile = r.msg("mobilePhone");
			JSONObject session = store.session(r);
			if (session != null && !mobile.equals(session.optString("mobile"))) {
				return Reply.fail("手机号码与验证码不符");
			}
			if (!store.checkSms(mobile, r.msg("passwordCode"))) {
				return Reply.fail("验证码错误");
			}
			if (session != null) {
				session.put("verified", true);
			}
			return Reply.ok(new JSONObject());
		});
	}
}
