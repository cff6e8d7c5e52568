/* Part of the city-card backend stand-in (see Backend): the users' feedback (意见反馈, 市民心声). */
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedbackModule implements Backend.Module {
	/** what was sent: {userId, title, type, feedbackContent} */
	public final List<JSONObject> feedback = new ArrayList<JSONObject>();

	@Override
	public void reset(JSONObject seed) {
		feedback.clear();
	}

	@Override
	public void register(Backend backend) {
		backend.url("feedback/createFeedback", r -> {
			if (r.msg("title").trim().isEmpty() || r.msg("feedbackContent").trim().isEmpty()) {
				return Reply.fail("标题和内容不能为空");
			}
			feedback.add(r.message());
			return Reply.ok(new JSONObject());
		});
	}
}
