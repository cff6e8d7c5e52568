/*
 * Part of the city-card backend stand-in (see Backend): citizen cards, their QR codes and binding;
 * the trace codes (码上见真) and the product pages they lead to.
 */
package backend;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardModule implements Backend.Module {
	/** product id (cid) → {cid, name, firm} */
	private final Map<String, JSONObject> products = new HashMap<String, JSONObject>();
	/** second line of a trace code (itemTwo) → {itemTwo, itemThree (its signature), cid} */
	private final Map<String, JSONObject> traceCodes = new HashMap<String, JSONObject>();

	@Override
	public void reset(JSONObject seed) {
		// the cards live in the Store
		products.clear();
		for (JSONObject product : Store.list(seed.optJSONArray("products"))) {
			products.put(product.optString("cid"), product);
		}
		traceCodes.clear();
		for (JSONObject code : Store.list(seed.optJSONArray("traceCodes"))) {
			traceCodes.put(code.optString("itemTwo"), code);
		}
	}

	@Override
	public void register(Backend backend) {
		final Store store = backend.store;
		// The QR code printed on a card holds its number among other text: find a known one.
		backend.url("scan/analysisCitizenCard", r -> {
			Matcher digits = Pattern.compile("\\d{16,}").matcher(r.msg("code"));
			while (digits.find()) {
				if (store.cards.containsKey(digits.group())) {
					return Reply.ok(new JSONObject().put("citizenCardNum", digits.group()));
				}
			}
			return Reply.fail("无法识别的市民卡二维码");
		});
		// Binds a card to the user when the ID number is its owner's and nobody holds it yet.
		backend.url("citizenCards/verfiyCitizenCard", r -> {
			JSONObject user = store.users.get(r.msg("userId"));
			JSONObject card = store.cards.get(r.msg("citizenCardNum"));
			if (user == null) {
				return Reply.fail("用户不存在，请重新登录");
			}
			if (store.cardOf(user.getString("userId")) != null) {
				return Reply.fail("您已绑定过市民卡");
			}
			if (card == null || !card.getString("idCardNum").equalsIgnoreCase(r.msg("idCardNumber"))) {
				return Reply.fail("市民卡号与身份证号码不匹配");
			}
			for (JSONObject other : store.users.values()) {
				if (other.optString("citizenCardId").equals(card.getString("cardId"))) {
					return Reply.fail("该市民卡已被其他用户绑定");
				}
			}
			user.put("citizenCardId", card.getString("cardId"));
			return Reply.ok(new JSONObject().put("citizenCardStatus", "binded")
					.put("idCardNum", card.getString("idCardNum")).put("citizenCardId", card.getString("cardId"))
					.put("realName", card.getString("realName")));
		});
		// A trace code is genuine when its third line is the signature issued for its second.
		backend.suyuan("qrcode/jzsy/enterprise/checkSignAjax", r -> {
			JSONObject code = traceCodes.get(r.query.get("itemTow"));
			if (code == null || !code.getString("itemThree").equals(r.query.get("itemThree"))) {
				return Reply.json(new JSONObject().put("resCode", "1").put("resMsg", "验证失败，非正品溯源码"));
			}
			return Reply.json(new JSONObject().put("resCode", "0").put("resUrl",
					Backend.link("url", "FoodSecurity/catlog/showProductorInMobi.action?cid=" + code.getString("cid"))));
		});
		backend.url("FoodSecurity/catlog/showProductorInMobi.action", r -> {
			JSONObject product = products.get(r.query.get("cid"));
			if (product == null) {
				return Reply.status(404, "{}");
			}
			return Reply.html("<html><body><h3>" + product.getString("name") + "</h3><p>生产企业："
					+ product.getString("firm") + "</p></body></html>");
		});
	}
}
