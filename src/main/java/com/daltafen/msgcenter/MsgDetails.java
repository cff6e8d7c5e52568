/*
 * Detail screen for one message. onCreate sets up the title bar and three text views, reads InfoId
 * from the launching intent, then calls loadDetail, which POSTs that id. The reply goes to
 * DetailResponseListener or DetailErrorListener, each built with this activity.
 */
package com.daltafen.msgcenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.selratro.csc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MsgDetails extends Activity {
	private TextView titleView;
	private Button backButton;
	private ImageButton rightButton;
	TextView detailTitle, detailTime, detailContent;
	/**
	 * userId is read in onCreate; infoId comes from the intent and must be set before loadDetail
	 * runs.
	 */
	private String userId, infoId;

	/**
	 * 获取用户消息详情
	 */
	public void loadDetail() {
		// Every call uses the app's one request queue.
		RequestQueue queue = CardApplication.getRequestQueue(this);
		String JSONDataUrl = CommonUtil.getUrl() + "mseeageNotify/findMessageById";
		 Log.d("JSONDataUrl", "JSONDataUrl---------------" + JSONDataUrl);
		 
		Map<String, Object> tmpData = new HashMap<String, Object>();
		Map<String, String> tmpHead = new HashMap<String, String>();
		tmpHead.put("appId", "YOUR_APP_ID");
		tmpHead.put("sign", "YOUR_SIGN");
		tmpHead.put("version", "1.0");
		tmpHead.put("timestamp", "20141013171958");
		
		Map<String, String> tmpMessage = new HashMap<String, String>();
		tmpMessage.put("infoId", infoId);
		tmpData.put("head", new JSONObject(tmpHead));
		tmpData.put("message", new JSONObject(tmpMessage));
		JSONObject jsonObject = new JSONObject(tmpData);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, JSONDataUrl, jsonObject,
				new DetailResponseListener(this),
				new DetailErrorListener(this));

		// A 12000 ms first timeout and one retry at 24000 ms, as the multiplier is 1.0.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		queue.add(jsonObjectRequest);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_details);
		// 初始化标题
		titleView = (TextView) findViewById(R.id.zonecenter);
		titleView.setText("消息中心");
		backButton = (Button) findViewById(R.id.returns);
		backButton.setVisibility(View.VISIBLE);
		rightButton = (ImageButton) findViewById(R.id.title_btn);
		rightButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new DetailBackClickListener(this));
		// 初始化组件
		detailTitle = (TextView) findViewById(R.id.msg_detail_title);
		detailTime = (TextView) findViewById(R.id.msg_detail_time);
		detailContent = (TextView) findViewById(R.id.msg_detail_content);
		// The "ituser" preferences are read in private mode; userId falls back to an empty string
		// when absent and is only logged here.
		SharedPreferences userSP = getSharedPreferences("ituser", Context.MODE_PRIVATE);
		userId = userSP.getString("userId", "");
		Log.d("是否取出userId", "是否取出userId--------------" + userId);

		// getExtras returns null when the intent carries no extras, so this activity needs an
		// InfoId extra in its start intent.
		Bundle bundle = getIntent().getExtras();

		infoId = bundle.getString("InfoId");
		// Called last, once infoId has been read.
		loadDetail();

	}
}
