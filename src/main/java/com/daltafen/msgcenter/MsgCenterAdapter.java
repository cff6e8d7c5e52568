/*
 * Activity behind the message center: it shows a title bar with a back button, fetches the user's
 * messages by POST and lists them through MessageListAdapter. MessageListResponseListener appends
 * to messages and notifies adapter, and MessageClickListener calls markAsRead to record a read on
 * the server. Both requests go through requestQueue, which onCreate assigns before the first load.
 */
package com.daltafen.msgcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MsgCenterAdapter extends Activity {
	private TextView titleView;
	private Button backButton;
	private ImageButton rightButton;
	/**
	 * Null until onCreate assigns it; loadMessages and markAsRead both need it set.
	 */
	private   RequestQueue requestQueue;
	private  ListView listView;
	MessageListAdapter adapter;
	/**
	 * Shared with the adapter and the response and click listeners, which read and change its maps
	 * in place; each map holds the keys $, id, title, columnId and linkUrl.
	 */
	List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
	public List<Map<String, String>> records = new ArrayList<Map<String, String>>();
	/**
	 * 获取用户消息
	 */
	public void loadMessages() {
		String JSONDataUrl = CommonUtil.getUrl() + "mseeageNotify/findAll";
		
		Map<String, Object> tmpData = new HashMap<String, Object>();
		Map<String, String> tmpHead = new HashMap<String, String>();
		tmpHead.put("appId", "YOUR_APP_ID");
		tmpHead.put("sign", "YOUR_SIGN");
		tmpHead.put("version", "1.0");
		tmpHead.put("timestamp", "20141013171958");
		
		Map<String, String> tmpMessage = new HashMap<String, String>();
		tmpMessage.put("channelId", "16");
		tmpMessage.put("userId", UserPrefs.getUserId(MsgCenterAdapter.this));
		// Only the first page is requested, since pageStartIndex is fixed at 1.
		tmpMessage.put("pageStartIndex", "1");
		tmpData.put("head", new JSONObject(tmpHead));
		tmpData.put("message", new JSONObject(tmpMessage));
		JSONObject jsonObject = new JSONObject(tmpData);
		
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, JSONDataUrl, jsonObject,
				new MessageListResponseListener(this),
				new MessageListErrorListener(this));

		// A 12000 ms first timeout and one retry at 24000 ms, as the backoff multiplier is 1.0.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * 用户行为记录
	 */
	public void markAsRead(String msgId) {
		String JSONDataUrl = CommonUtil.getUrl() + "messageRecord/saveMessageRecord";
		Map<String, Object> tmpData = new HashMap<String, Object>();
		 Map<String, String> tmpHead = new HashMap<String, String>();
		 tmpHead.put("appId", "YOUR_APP_ID");
		 tmpHead.put("sign", "YOUR_SIGN");
		 tmpHead.put("version", "1.0");
		 tmpHead.put("timestamp", "20141013171958");
		
		 Map<String, String> tmpMessage = new HashMap<String, String>();
		 tmpMessage.put("msgId", msgId);
		 tmpMessage.put("userId", UserPrefs.getUserId(MsgCenterAdapter.this));
		 tmpData.put("head", new JSONObject(tmpHead));
		 tmpData.put("message", new JSONObject(tmpMessage));
		JSONObject jsonObject = new JSONObject(tmpData);
		
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, JSONDataUrl, jsonObject,
				new MarkReadResponseListener(this),
				new MarkReadErrorListener(this));

		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		requestQueue.add(jsonObjectRequest);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_main);
		// 初始化标题
		titleView = (TextView) findViewById(R.id.zonecenter);
		titleView.setText("消息中心");
		backButton = (Button) findViewById(R.id.returns);
		backButton.setVisibility(View.VISIBLE);
		rightButton = (ImageButton) findViewById(R.id.title_btn);
		rightButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new BackClickListener(this));
		

		// Must be assigned before loadMessages, which adds its request to this queue.
		requestQueue = CardApplication.getRequestQueue(this);
		// The response listener notifies adapter, which is assigned a few lines below, so it must
		// be set before any reply is delivered.
		loadMessages();
		
		listView = (ListView) findViewById(R.id.mylist);
		adapter = new MessageListAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
