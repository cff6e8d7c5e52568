/*
 * Part of the city-card backend stand-in (see Backend): news columns and articles with banners and
 * paging, the latest activities with what each user has seen, the message centre with read marks,
 * and the pages and images that their links name.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsModule implements Backend.Module {
	/** articles per page of news/findAllNews, messages per page of mseeageNotify/findAll */
	static final int PAGE = 5;
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR42mMwTjvzH4QZYAwAUI4JkV2TqdsAAAAASUVORK5CYII=");
	/** {id, channelId, parentId (the column whose tab it is), columnName} */
	final List<JSONObject> columns = new ArrayList<JSONObject>();
	/** newest first: {id, columnId, title, top (a banner too)} */
	final List<JSONObject> news = new ArrayList<JSONObject>();
	/** newest first: {id, userId, columnId, title, time, content, wallet (its page links the wallet), read} */
	final List<JSONObject> messages = new ArrayList<JSONObject>();
	/** the ids of the messages read: "userId/msgId" */
	public final Set<String> messageReads = new HashSet<String>();

	@Override
	public void reset(JSONObject seed) {
		columns.clear();
		columns.addAll(Store.list(seed.optJSONArray("newsColumns")));
		news.clear();
		news.addAll(Store.list(seed.optJSONArray("news")));
		messages.clear();
		messages.addAll(Store.list(seed.optJSONArray("messages")));
		messageReads.clear();
		for (JSONObject message : messages) {
			if (message.optBoolean("read")) {
				messageReads.add(message.optString("userId") + "/" + message.optString("id"));
			}
		}
	}

	@Override
	public void register(final Backend backend) {
		final Store store = backend.store;
		// a column's tabs with a page of its own articles; column 60's tab asks here for its news
		backend.url("news/findAllColumns", r -> {
			JSONObject column = column(r.msg("channelId"), r.msg("columnId"));
			if (column == null) {
				return Reply.fail("栏目不存在");
			}
			JSONArray tabs = new JSONArray();
			for (JSONObject tab : columns) {
				if (tab.getString("parentId").equals(column.getString("id"))) {
					tabs.put(new JSONObject().put("id", tab.getString("id")).put("columnName", tab.getString("columnName")));
				}
			}
			return Reply.ok(page(column, r.msg("currentPage")).put("columsList", tabs));
		});
		backend.url("news/findAllNews", r -> {
			JSONObject column = column(r.msg("channelId"), r.msg("columnId"));
			return column == null ? Reply.fail("栏目不存在") : Reply.ok(page(column, r.msg("currentPage")));
		});
		backend.url("news/page", r -> {
			for (JSONObject article : news) {
				if (article.getString("id").equals(r.query.get("id"))) {
					return Reply.html(html(article.getString("title"), article.getString("title")));
				}
			}
			return Reply.status(404, "");
		});
		backend.url("news/image", r -> Reply.png(PNG));
		// the activities a user is shown count as seen by that user
		backend.url("activity/findAllNewActivity", r -> {
			if (!store.users.containsKey(r.msg("userId"))) {
				return Reply.fail("用户不存在");
			}
			Set<String> seen = store.activityReads.get(r.msg("userId"));
			if (seen == null) {
				seen = new HashSet<String>();
				store.activityReads.put(r.msg("userId"), seen);
			}
			JSONArray list = new JSONArray();
			for (JSONObject activity : store.activities) {
				list.put(new JSONObject().put("title", activity.getString("title"))
						.put("img2", Backend.link("url", activity.getString("img2")))
						.put("linkUrl", Backend.link("url", activity.getString("linkUrl"))));
				seen.add(activity.getString("id"));
			}
			return Reply.ok(new JSONObject().put("newActivityList", list));
		});
		backend.url("activity/page", r -> {
			for (JSONObject activity : store.activities) {
				if (activity.getString("id").equals(r.query.get("id"))) {
					return Reply.html(html(activity.getString("title"), activity.optString("content")));
				}
			}
			return Reply.status(404, "");
		});
		backend.url("mseeageNotify/findAll", r -> {
			if (!store.users.containsKey(r.msg("userId"))) {
				return Reply.fail("用户不存在");
			}
			int first = (Integer.parseInt(r.msg("pageStartIndex")) - 1) * PAGE;
			JSONArray list = new JSONArray();
			for (JSONObject message : messagesOf(r.msg("userId"))) {
				if (first-- <= 0 && list.length() < PAGE) {
					list.put(new JSONObject().put("id", message.getString("id")).put("title", message.getString("title"))
							.put("columnId", message.getString("columnId"))
							.put("readMarker", read(message) ? "1" : "0")
							.put("linkUrl", Backend.link("url", "mseeageNotify/page?id=" + message.getString("id"))));
				}
			}
			return Reply.ok(new JSONObject().put("messageList", list));
		});
		backend.url("messageRecord/saveMessageRecord", r -> {
			for (JSONObject message : messagesOf(r.msg("userId"))) {
				if (message.getString("id").equals(r.msg("msgId"))) {
					messageReads.add(r.msg("userId") + "/" + r.msg("msgId"));
					return Reply.ok(new JSONObject());
				}
			}
			return Reply.fail("消息不存在");
		});
		backend.url("mseeageNotify/findMessageById", r -> {
			JSONObject message = message(r.msg("infoId"));
			return message == null ? Reply.fail("消息不存在")
					: Reply.ok(new JSONObject().put("title", message.getString("title"))
							.put("time", message.getString("time")).put("content", message.getString("content")));
		});
		// a message page; one about the wallet has a button that calls the app's bridge
		backend.url("mseeageNotify/page", r -> {
			JSONObject message = message(r.query.get("id"));
			if (message == null) {
				return Reply.status(404, "");
			}
			String body = message.getString("content");
			if (message.optBoolean("wallet")) {
				body += "<p><button onclick=\"GoHaveFragment.GoHaveFragment()\">查看钱包</button></p>";
			}
			return Reply.html(html(message.getString("title"), body));
		});
	}

	private JSONObject column(String channelId, String columnId) throws Exception {
		for (JSONObject column : columns) {
			if (column.getString("id").equals(columnId) && column.getString("channelId").equals(channelId)) {
				return column;
			}
		}
		return null;
	}

	/** One page of a column's articles; the banners come with page 1 only ("" otherwise or when none). */
	private JSONObject page(JSONObject column, String currentPage) throws Exception {
		int first = (Integer.parseInt(currentPage) - 1) * PAGE;
		JSONArray list = new JSONArray(), top = new JSONArray();
		for (JSONObject article : news) {
			if (!article.getString("columnId").equals(column.getString("id"))) {
				continue;
			}
			String id = article.getString("id");
			JSONObject item = new JSONObject().put("id", id).put("title", article.getString("title"))
					.put("linkUrl", Backend.link("url", "news/page?id=" + id));
			if (first-- <= 0 && list.length() < PAGE) {
				list.put(new JSONObject(item.toString()).put("img1", Backend.link("url", "news/image?name=" + id + ".png")));
			}
			if (article.optBoolean("top") && currentPage.equals("1")) {
				top.put(item.put("img2", Backend.link("url", "news/image?name=top" + id + ".png")));
			}
		}
		return new JSONObject().put("newsList", list).put("topNewsList", top.length() > 0 ? top : "");
	}

	private List<JSONObject> messagesOf(String userId) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject message : messages) {
			if (message.getString("userId").equals(userId)) {
				list.add(message);
			}
		}
		return list;
	}

	private JSONObject message(String id) throws Exception {
		for (JSONObject message : messages) {
			if (message.getString("id").equals(id)) {
				return message;
			}
		}
		return null;
	}

	private boolean read(JSONObject message) throws Exception {
		return messageReads.contains(message.getString("userId") + "/" + message.getString("id"));
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3><div>" + body + "</div></body></html>";
	}
}
