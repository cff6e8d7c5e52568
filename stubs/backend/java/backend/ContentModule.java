/*
 * Part of the city-card backend stand-in (see Backend): the menu's content pages, i.e. the guide's
 * columns, the outlets (by distance, paged), the merchants and their detail, the service phones,
 * the card pick-up reservations and the cooperation entries, with the images and pages they link.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentModule implements Backend.Module {
	/** outlets per page of branches/arroundBranchs */
	static final int PAGE = 3;
	/** the one image the content and the coupons link: a 24×16 PNG */
	static final byte[] IMAGE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABgAAAAQCAYAAAAMJL+VAAAA"
			+ "HklEQVR42mPQqzX6T0vMMGrBqAWjFoxaMGrBULAAADbNyh88H3EbAAAAAElFTkSuQmCC");

	/** seed lists; "{url}" in their texts is the app's url base */
	public final List<JSONObject> columns = new ArrayList<JSONObject>();
	public final List<JSONObject> outlets = new ArrayList<JSONObject>();
	public final List<JSONObject> merchants = new ArrayList<JSONObject>();
	public final List<JSONObject> phones = new ArrayList<JSONObject>();
	public final List<JSONObject> cooperation = new ArrayList<JSONObject>();
	/** userId → the card pick-up reserved {userId, mobile, branchName} */
	public final Map<String, JSONObject> reservations = new LinkedHashMap<String, JSONObject>();

	@Override
	public void reset(JSONObject seed) {
		load(columns, seed, "guideColumns");
		load(outlets, seed, "outlets");
		load(merchants, seed, "merchants");
		load(phones, seed, "phones");
		load(cooperation, seed, "cooperation");
		reservations.clear();
	}

	private static void load(List<JSONObject> list, JSONObject seed, String key) {
		list.clear();
		try {
			list.addAll(Store.list(new JSONArray(seed.getJSONArray(key).toString()
					.replace("{url}", Backend.setting("url")))));
		} catch (Exception e) {
			throw new IllegalStateException("seed " + key, e);
		}
	}

	@Override
	public void register(Backend backend) {
		final Store store = backend.store;
		backend.url("news/findAllEnchiridionColumns", r -> Reply.ok(new JSONObject()
				.put("columsList", pick(columns, "channelId", r.msg("channelId"), "img1", "columnName", "linkUrl"))));
		backend.url("cooperation/findAllCooperation", r -> Reply.ok(new JSONObject()
				.put("cooperationList", pick(cooperation, "columnId", r.msg("columnId"), "img2", "linkUrl"))));
		backend.url("phones/findAllPhones", r -> Reply.ok(new JSONObject()
				.put("phoneList", pick(phones, null, null, "name", "telephone"))));
		// nearest first; a page past the last is an empty list
		backend.url("branches/arroundBranchs", r -> {
			if (!r.msg("pageCount").matches("[1-9][0-9]{0,5}")) {
				return Reply.fail("页码不正确");
			}
			int page = Integer.parseInt(r.msg("pageCount"));
			List<JSONObject> near = nearest(outlets, r);
			JSONArray list = pick(near.subList(Math.min(near.size(), (page - 1) * PAGE),
					Math.min(near.size(), page * PAGE)), null, null,
					"branchName", "telephone", "branchAddress", "longitude", "latitude");
			return Reply.ok(new JSONObject().put("cardBranchList", list));
		});
		backend.url("stores/cmsBusinessList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject shop : nearest(merchants, r)) {
				double metres = distance(shop, r);
				list.put(new JSONObject().put("id", shop.getString("id")).put("title", shop.getString("title"))
						.put("address", shop.getString("address")).put("distances", metres < 1000
								? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000)));
			}
			return Reply.ok(new JSONObject().put("cmsbussinessList", list));
		});
		backend.url("stores/cmsBusinessDetail", r -> {
			JSONObject shop = find(merchants, r.msg("ids"));
			if (shop == null) {
				return Reply.fail("商户不存在");
			}
			return Reply.ok(new JSONObject().put("cmsbussiness", pick(shop, "title", "address", "zkxx",
					"longitude", "latitude", "htmlcontent", "grade", "telephone")));
		});
		backend.url("citizenCards/orderCitizenCard", r -> {
			if (r.msg("userId").isEmpty() || !store.users.containsKey(r.msg("userId"))) {
				return Reply.fail("请先登录");
			}
			boolean known = false;
			for (JSONObject outlet : outlets) {
				known |= outlet.getString("branchName").equals(r.msg("branchName"));
			}
			if (!known) {
				return Reply.fail("领卡网点不存在");
			}
			reservations.put(r.msg("userId"), new JSONObject().put("userId", r.msg("userId"))
					.put("mobile", r.msg("mobile")).put("branchName", r.msg("branchName")));
			return Reply.ok(new JSONObject()).without("message");
		});
		backend.url("img/content.png", r -> Reply.png(IMAGE));
		// the pages that columns and cooperation entries link: page/content?id=…
		backend.url("page/content", r -> {
			JSONObject entry = find(columns, r.query.get("id"));
			entry = entry != null ? entry : find(cooperation, r.query.get("id"));
			return entry == null ? Reply.status(404, "") : Reply.html("<html><body><h1>"
					+ entry.optString("columnName", entry.optString("name")) + "</h1></body></html>");
		});
	}

	/** The entries whose filter key has this value (all when no key), each with only these keys. */
	private static JSONArray pick(List<JSONObject> list, String key, String value, String... keys)
			throws Exception {
		JSONArray array = new JSONArray();
		for (JSONObject entry : list) {
			if (key == null || entry.optString(key).equals(value)) {
				array.put(pick(entry, keys));
			}
		}
		return array;
	}

	private static JSONObject pick(JSONObject entry, String... keys) throws Exception {
		JSONObject picked = new JSONObject();
		for (String key : keys) {
			picked.put(key, entry.get(key));
		}
		return picked;
	}

	private static JSONObject find(List<JSONObject> list, String id) {
		for (JSONObject entry : list) {
			if (entry.optString("id").equals(id)) {
				return entry;
			}
		}
		return null;
	}

	/** The places, nearest to the request's longitude/latitude first. */
	private static List<JSONObject> nearest(List<JSONObject> places, Request r) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(places);
		sorted.sort(Comparator.comparingDouble(place -> distance(place, r)));
		return sorted;
	}

	/** Metres from the request's position to a place (haversine). */
	static double distance(JSONObject place, Request r) {
		try {
			double lat1 = Math.toRadians(Double.parseDouble(r.msg("latitude")));
			double lat2 = Math.toRadians(place.getDouble("latitude"));
			double dLat = lat2 - lat1;
			double dLng = Math.toRadians(place.getDouble("longitude") - Double.parseDouble(r.msg("longitude")));
			double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
			return 2 * 6371000 * Math.asin(Math.sqrt(a));
		} catch (Exception e) {
			throw new IllegalArgumentException("position", e);
		}
	}
}
