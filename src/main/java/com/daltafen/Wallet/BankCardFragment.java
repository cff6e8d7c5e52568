/*
 * Shows the user's signed bank cards in a list, plus an add-card button. onCreateView calls
 * loadSignedCards, which posts the user's mobile number and id to the server as JSON. It returns
 * signedCards still empty, and that same list also serves as cardList and as the adapter's data.
 * BankCardResponseListener later appends the parsed cards to it and notifies cardAdapter.
 * BankCardErrorListener turns failures into toasts.
 */
package com.daltafen.Wallet;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.daltafen.application.CardApplication;
import com.daltafen.Wallet.adapter.WalletAdapter;
import com.daltafen.model.BankCard;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BankCardFragment extends Fragment  {

	private String placeholderText = "default value";
	private ListView cardListView;
	private Button addCardButton;
	private Handler handler;
	private int counter = 1;
	private String emptyText = "";

	ArrayList<BankCard> cardList = new ArrayList<BankCard>();
	ArrayList<BankCard> signedCards = new ArrayList<BankCard>();
	WalletAdapter cardAdapter;

	/**
	 * Empties signedCards, sends the request and returns the list at once, still empty.
	 * BankCardResponseListener adds cards to that same list later, so callers must keep the
	 * returned reference, not a copy.
	 */
	private ArrayList<BankCard> loadSignedCards() {
		signedCards.clear();
		String BankCardURL = CommonUtil.getUrl()
				+ "contractedbankInfo/getSignContractCMPay";
		// 1.取得volley请求队列
		com.android.volley.RequestQueue queue = CardApplication.getRequestQueue(getActivity());
		// 2.创建并启动快应付请求
		Map bodyMap = new HashMap();
		Map headMap = new HashMap();
		// 准备head中的数据
		headMap.put("appId", "YOUR_CMPAY_APP_ID");
		headMap.put("sign", "YOUR_CMPAY_SIGN");
		headMap.put("version", "1.0");
		headMap.put("timestamp", "20141010121212");
		// 准备message中的数据
		Map messageMap = new HashMap();
		messageMap.put("mobileNo", UserPrefs.getMobile(getActivity()));
		messageMap.put("userId", UserPrefs.getUserId(getActivity()));

		// Nesting both maps as JSONObjects gives the body the shape
		// {"head":{...},"message":{...}}, the same two-part shape in which the reply is parsed.
		bodyMap.put("head", new JSONObject(headMap));
		bodyMap.put("message", new JSONObject(messageMap));
		// 封装数据完毕
		// JSONObject类的另一个构造方法（使用已有的map作为参数），把map中的数据关联到JSONObject
		JSONObject jsonObject = new JSONObject(bodyMap);
		Log.d("aaa", "==========================" + BankCardURL);
		// Volley delivers the reply or error on the main thread, so both listeners can change the
		// fragment's list and views directly.
		com.android.volley.toolbox.JsonObjectRequest jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(
				Request.Method.POST, BankCardURL, jsonObject,
				new BankCardResponseListener(this), new BankCardErrorListener(this));
		// 设置请求的超时时间等
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(12000,
				1, 1.0f));
		// 将请求加入queue中
		queue.add(jsonRequest);
		// 数据由回调异步填充到signedCards中
		return signedCards;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("TestFragment", "TestFragment-----onCreateView");
		View view = inflater.inflate(R.layout.walletdao, container, false);

		// emptyText receives the creation time, formatted as date and time down to the second.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		emptyText = format.format(new Date());
		addCardButton = (Button) view.findViewById(R.id.add_card_btn);
		addCardButton.setOnClickListener(new AddCardClickListener(this));

		cardListView = (ListView) view.findViewById(R.id.listViewbb);
		// After this line, cardList and signedCards are one object. The adapter built next
		// therefore sees every card the response listener appends.
		cardList = loadSignedCards();
		cardAdapter = new WalletAdapter(
				getActivity().getApplicationContext(), cardList);
		cardListView.setAdapter(cardAdapter);
		// The list is still empty here because the request has only been queued; it fills when the
		// reply arrives.
		cardAdapter.notifyDataSetChanged();

		handler = new Handler();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("TestFragment", "TestFragment-----onDestroy");
	}
}
