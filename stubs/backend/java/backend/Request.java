/* Part of the city-card backend stand-in (see Backend): one request as the app sent it. */
package backend;

import com.sun.net.httpserver.Headers;

import org.json.JSONObject;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class Request {
	public final String method;
	public final String path;
	public final Map<String, String> query;
	public final Headers headers;
	public final String body;
	private JSONObject json;

	Request(String method, URI uri, Headers headers, String body) {
		this.method = method;
		this.path = uri.getPath();
		this.query = params(uri.getRawQuery());
		this.headers = headers;
		this.body = body;
	}

	/** The body as JSON; {} when it is none. */
	public JSONObject json() throws Exception {
		if (json == null) {
			json = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
		}
		return json;
	}

	/** The request's `message` object: the app sends {"head":{...},"message":{...}}. */
	public JSONObject message() throws Exception {
		JSONObject message = json().optJSONObject("message");
		return message == null ? new JSONObject() : message;
	}

	/** A string of the request's `message`, "" when missing. */
	public String msg(String key) throws Exception {
		return message().optString(key, "");
	}

	/** The form fields of a form-encoded body. */
	public Map<String, String> form() {
		return params(body);
	}

	/** The value of the request header `cookie` that the app sends back, or null. */
	public String cookie() {
		return headers.getFirst("cookie");
	}

	private static Map<String, String> params(String text) {
		Map<String, String> params = new HashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return params;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			try {
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}
		return params;
	}
}
