/*
 * Registers the device with the server. It builds a JSON body with a head section of fixed app
 * fields and a message section of device details, then posts it to appregist/createAppRegist under
 * the configured base URL through the shared Volley queue. Replies go to RegisterResponseListener,
 * which receives the context and handler, and errors go to RegisterErrorListener.
 */
package com.daltafen.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegistrationRequest {

	/**
	 * 注册请求
	 * 
	 * @param handler
	 */
	public static void register(Context context, Handler handler) {
		String key = "";
		try {
			// The hardware number is the SHA-1 of the device id in CommonUtil's decimal form; if
			// SHA-1 is unavailable, the key stays empty.
			key = CommonUtil.sha1(CommonUtil.getDeviceId(context));
			Log.d("key", "key---------------------hard" + key);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}

		RequestQueue queue = CardApplication.getRequestQueue(context);
		String JSONDataUrl = CommonUtil.getUrl() + "appregist/createAppRegist";

		Log.d("JSONDataUrl", "JSONDataUrl---------------" + JSONDataUrl);

		// 请求数据
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// head字段
		Map<String, Object> headMap = new HashMap<String, Object>();
		// message字段
		Map<String, Object> messageMap = new HashMap<String, Object>();

		// 配置head字段
		headMap.put("appId", "YOUR_APP_ID");
		headMap.put("sign", "YOUR_SIGN");
		headMap.put("version", "1.0");
		headMap.put("timestamp", "20141013171958");

		// 配置message字段
		messageMap.put("hardWareNum", key);
		messageMap.put("downloadWayNum",
				CommonUtil.getMetaData(context, "channel_id"));
		messageMap.put("deviceType", "android");
		messageMap.put("appVersion", CommonUtil.getVersionName(context));
		messageMap.put("osVersion", Build.VERSION.RELEASE);
		messageMap.put("deviceName", Build.MODEL);

		// map参数转换为json对象
		dataMap.put("head", new JSONObject(headMap));
		dataMap.put("message", new JSONObject(messageMap));
		// The body holds two objects, head and message, and each inner map is wrapped as its own
		// JSONObject.
		JSONObject jsonObject = new JSONObject(dataMap);

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				JSONDataUrl, jsonObject, new RegisterResponseListener(context,
						handler), new RegisterErrorListener());
		queue.add(jsonObjectRequest);
	}
}
