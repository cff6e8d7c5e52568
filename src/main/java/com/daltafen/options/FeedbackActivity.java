/*
 * Feedback screen: the user enters a title and content, and the commit button posts them with the
 * stored user id to feedback/createFeedback. onCreate hides the window title, inflates
 * start_feedback and runs init, which wires the back button and the empty-field check. feedback
 * builds a head/message JSON body and queues a POST on the application's shared RequestQueue. The
 * activity closes only when the server reports success.
 */
package com.daltafen.options;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈：标题和内容
 */
public class FeedbackActivity extends Activity {
	private TextView zonecenter;
	private Button returns;
	private ImageButton title_btn;
	private EditText titleEdit;
	private EditText contentEdit;
	private Button commitButton;

	/**
	 * 意见反馈
	 */
	public void feedback(String title, String content) {
		// 取得RequestQueue对象
		RequestQueue requestQueue = CardApplication.getRequestQueue(this);

		// The body sent is {"head": {...}, "message": {...}}, built from two nested maps.
		Map<String, Object> map = new HashMap<String, Object>();

		// Every request from this screen carries the same fixed head values.
		Map<String, String> head = new HashMap<String, String>();
		head.put("appId", "YOUR_APP_ID");
		head.put("sign", "YOUR_SIGN");
		head.put("version", "1.0");
		head.put("timestamp", "20141013171958");

		Map<String, String> message = new HashMap<String, String>();
		// The user id is read from UserPrefs when the request is built, not when the screen opens.
		message.put("userId", UserPrefs.getUserId(this));
		message.put("title", title);
		// 市民心声为 "2"，意见反馈为 "1"
		message.put("type", "1");
		message.put("feedbackContent", content);

		map.put("head", new JSONObject(head));
		map.put("message", new JSONObject(message));
		JSONObject jsonObject = new JSONObject(map);

		// The endpoint path is appended directly to CommonUtil.getUrl().
		String url = CommonUtil.getUrl() + "feedback/createFeedback";// 请求路径
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("success", "意见反馈-------------- " + response.toString());
						try {
							JSONObject json = new JSONObject(response.toString());
							JSONObject headJson = new JSONObject(json.getString("head"));
							// isSuccessful is compared as text. Success shows a thank-you toast
							// and finishes, returning to the previous screen. Failure shows the
							// server's errorMsg and keeps the entered text, so the user can submit
							// again.
							if (headJson.getString("isSuccessful").equals("true")) {
								Toast.makeText(getApplicationContext(), "提交成功，感谢您的意见和建议", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								// 提交失败，显示返回的错误信息
								Toast.makeText(getApplicationContext(), headJson.getString("errorMsg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// A malformed reply is only printed: there is no toast and the screen
							// stays open.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// An error with a message is shown as a timeout. One with no message and
						// no network response is shown as a network failure. An error with no
						// message but a network response shows nothing.
						if (error.getMessage() != null) {
							Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
						} else if (error.networkResponse == null) {
							Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
						}
					}
				});
		// 设置该请求的失效时间
		request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
		// 把请求放到请求队列中
		requestQueue.add(request);
	}

	private void init() {
		zonecenter = (TextView) findViewById(R.id.zonecenter);
		zonecenter.setText("意见反馈");
		returns = (Button) findViewById(R.id.returns);
		returns.setVisibility(View.VISIBLE);
		title_btn = (ImageButton) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);
		returns.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		titleEdit = (EditText) findViewById(R.id.start_feedback_title);
		contentEdit = (EditText) findViewById(R.id.start_feedback_content);
		commitButton = (Button) findViewById(R.id.start_feedback_commit);
		commitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String title = titleEdit.getText().toString().trim();
				String content = contentEdit.getText().toString().trim();
				// Both values are trimmed before the check, so whitespace-only input is rejected,
				// and the trimmed text is what gets sent.
				if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
					Toast.makeText(getApplicationContext(), "标题和内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					feedback(title, content);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView; Android throws if a window feature is requested
		// after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.start_feedback);
		init();
	}
}
