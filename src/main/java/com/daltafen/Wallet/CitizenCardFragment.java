/*
 * Shows the citizen card page: the holder's name with a masked card number, a link to user info,
 * and the bus account balance fetched from the server. onCreateView inflates rootView, wires the
 * views in initViews, then calls loadCardBalance. CitizenBalanceResponseListener writes that reply
 * into busBalanceView, yuerView and balanceLayout, which are package-visible so the listeners can
 * reach them. onActivityCreated registers a CardRefreshHandler with the application object so that
 * later messages can run loadCardBalance again.
 */
package com.daltafen.Wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CitizenCardFragment extends Fragment {
	private String placeholderText = "default value";
	private TextView detailsView;
	TextView busBalanceView;
	TextView yuerView;
	private TextView walletCardMsg;
	LinearLayout balanceLayout;
	View rootView;

	private CardRefreshHandler refreshHandler = null;
	private CardApplication cardApplication = null;

	static CitizenCardFragment newInstance(String text) {
		CitizenCardFragment fragment = new CitizenCardFragment();
		return fragment;
	}
	/**
	 * 加载市民卡余额
	 */
	final void loadCardBalance() {
		// Called from onCreateView and from CardRefreshHandler. As with the other requests, it
		// waits 12 s, then one retry at 24 s.
		String JSONDataUrl = CommonUtil.getUrl() + "citizenCards/queryCardBalance";
		//1.取得volley请求队列
		com.android.volley.RequestQueue queue =  CardApplication.getRequestQueue(getActivity());
		//2.创建并启动快应付请求
		Map bodyMap = new HashMap();
		// Besides the fixed head fields, the message carries userId and idCardNum. Both are read
		// from UserPrefs on every call, so a reload uses their current values.
		Map headMap = new HashMap();
		//准备head中的数据
		headMap.put("appId", "YOUR_APP_ID");
		headMap.put("sign", "YOUR_SIGN");
		headMap.put("version", "1.0");
		headMap.put("timestamp", "20141013171958");
		//准备message中的数据
		Map messageMap = new HashMap();
		messageMap.put("userId", UserPrefs.getUserId(getActivity()));
		messageMap.put("idCardNum", UserPrefs.getCitizenCardId(getActivity()));
		
		bodyMap.put("head", new JSONObject(headMap));
		bodyMap.put("message", new JSONObject(messageMap));
		//封装数据完毕
		//JSONObject类的另一个构造方法（使用已有的map作为参数），把map中的数据关联到JSONObject  
		JSONObject jsonObject = new JSONObject(bodyMap);
		Log.d("JSONDataUrl", "==========================" + JSONDataUrl);
		// Both listeners return early if the fragment has lost its activity by the time Volley
		// answers.
		com.android.volley.toolbox.JsonObjectRequest jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.POST,
				JSONDataUrl, jsonObject, new CitizenBalanceResponseListener(this), new CitizenCardErrorListener(this));
		//设置请求的超时时间等
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(12000,
		1, 1.0f));
		//将请求加入queue中
		queue.add(jsonRequest);
	}

	protected void initViews() {
		detailsView = (TextView) rootView.findViewById(R.id.set_txt);
		detailsView.setOnClickListener(new UserInfoClickListener(this));
		busBalanceView = (TextView) rootView.findViewById(R.id.gongjiao);
		yuerView = (TextView)rootView.findViewById(R.id.yuer);
		
		// getCitizenCardId must return at least 16 characters, or substring(12, 16) throws
		// StringIndexOutOfBoundsException. For the id "1234567890123456", the text shows
		// "1234********3456".
		walletCardMsg = (TextView) rootView
				.findViewById(R.id.wallet_card_msg);
		// 卡号只显示前4位和第13到16位
		String cardMsg = UserPrefs.getRealName(getActivity()) + "       卡号: "
				+ UserPrefs.getCitizenCardId(getActivity()).substring(0, 4)
				+ "********"
				+ UserPrefs.getCitizenCardId(getActivity()).substring(12, 16);
		walletCardMsg.setText(cardMsg);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化一些工具
		cardApplication = (CardApplication) getActivity().getApplication();
		// onActivityCreated runs after onCreateView, so by the time this handler exists, the views
		// that loadCardBalance's reply writes into are already set.
		refreshHandler = new CardRefreshHandler(this);
		cardApplication.setCardRefreshHandler(refreshHandler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.walletcitizencard, container, false);
		// initViews must run before loadCardBalance, because the reply listener writes into
		// busBalanceView and yuerView, which stay null until initViews finds them.
		initViews();
		loadCardBalance();
		return rootView;
	}
}
