/*
 * Part of the city-card backend stand-in (see Backend): what the app's start path calls, i.e. the
 * device registration, the version check, the unread-activity flag and the crash-log upload.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class StartModule implements Backend.Module {
	/** the newest version {versionNumber, downloadUrl} */
	private JSONObject latest;
	/** the crash logs received: {userId, exceptionContent} */
	public final List<JSONObject> crashLogs = new ArrayList<JSONObject>();

	@Override
	public void reset(JSONObject seed) {
		latest = seed.optJSONObject("version");
		crashLogs.clear();
	}

	@Override
	public void register(final Backend backend) {
		final Store store = backend.store;
		// A device asks for its AES key once; it keeps the same one while the backend knows it.
		backend.url("appregist/createAppRegist", r -> {
			String device = r.msg("hardWareNum");
			if (device.isEmpty()) {
				return Reply.fail("设备号不能为空");
			}
			if (!store.deviceKeys.containsKey(device)) {
				store.deviceKeys.put(device, store.newKey());
			}
			return Reply.ok(new JSONObject().put("encrypt", store.deviceKeys.get(device)));
		});
		backend.url("version/getSysVersionLatest", r -> {
			String current = r.msg("versionNumber");
			boolean older = compare(current, latest.getString("versionNumber")) < 0;
			JSONObject info = new JSONObject().put("versionNumber", latest.getString("versionNumber"))
					.put("downloadUrl", latest.getString("downloadUrl"));
			return Reply.ok(new JSONObject().put("isUpdate", older ? "yes" : "no")
					.put("versionInformations", info));
		});
		// flag "true" while the user has an activity unseen, else "false"
		backend.url("activity/findUnReadActivity", r -> {
			Set<String> seen = store.activityReads.get(r.msg("userId"));
			boolean unread = false;
			for (JSONObject activity : store.activities) {
				unread |= seen == null || !seen.contains(activity.getString("id"));
			}
			return Reply.ok(new JSONObject().put("flag", String.valueOf(unread)));
		});
		backend.url("logs/saveClientExceptionLogs", r -> {
			JSONArray entries = new JSONArray(r.msg("exceptionContent"));
			for (int i = 0; i < entries.length(); i++) {
				crashLogs.add(new JSONObject().put("userId", r.msg("userId"))
						.put("exceptionContent", entries.get(i)));
			}
			return Reply.ok(new JSONObject().put("saved", entries.length()));
		});
	}

	/** Publishes a newer version (the seed's download URL stays). */
	public void release(String versionNumber) throws Exception {
		latest = new JSONObject(latest.toString()).put("versionNumber", versionNumber);
	}

	/** Compares dotted version numbers part by part. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}
}
