/* Part of the city-card backend stand-in (see Backend): what it answers. */
package backend;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
	public final int status;
	public String body;
	public String contentType = "application/json; charset=utf-8";
	/** a binary body (an image); body then only describes it for the log */
	public byte[] bytes;
	public final Map<String, String> headers = new LinkedHashMap<String, String>();

	private Reply(int status, String body) {
		this.status = status;
		this.body = body;
	}

	/** HTTP 200, head.isSuccessful "true" and errorCode "OK", with this message. */
	public static Reply ok(JSONObject message) throws Exception {
		return envelope("true", "OK", "", message);
	}

	/** A business failure: HTTP 200, head.isSuccessful "false" and errorMsg. */
	public static Reply fail(String errorMsg) throws Exception {
		return envelope("false", "ERROR", errorMsg, new JSONObject());
	}

	private static Reply envelope(String successful, String errorCode, String errorMsg, JSONObject message)
			throws Exception {
		JSONObject head = new JSONObject().put("isSuccessful", successful).put("errorCode", errorCode)
				.put("errorMsg", errorMsg);
		return json(new JSONObject().put("head", head).put("message", message));
	}

	/** HTTP 200 with any JSON object, for the calls that read no head/message. */
	public static Reply json(JSONObject body) {
		return new Reply(200, body.toString());
	}

	public static Reply status(int status, String body) {
		return new Reply(status, body);
	}

	public static Reply html(String html) {
		Reply reply = new Reply(200, html);
		reply.contentType = "text/html; charset=utf-8";
		return reply;
	}

	/** HTTP 200 with an image. */
	public static Reply png(byte[] png) {
		Reply reply = new Reply(200, "(png, " + png.length + " bytes)");
		reply.contentType = "image/png";
		reply.bytes = png;
		return reply;
	}

	/** The same reply without one top-level key. */
	public Reply without(String key) throws Exception {
		JSONObject json = new JSONObject(body);
		json.remove(key);
		body = json.toString();
		return this;
	}

	public Reply header(String name, String value) {
		headers.put(name, value);
		return this;
	}
}
