/*
 * Lists the user's coupons in three groups (not used, used and expired), and a segmented control
 * chooses which group is shown. initView queues a request to the coupon endpoint via loadCoupons,
 * then builds a CouponListAdapter on this fragment. CouponListResponseListener and
 * CouponErrorListener receive the reply. The four lists are package-visible fields that those
 * classes can reach. After a selection, shownCoupons refers to one of the other three lists rather
 * than a copy.
 */
package com.daltafen.Wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;
import com.selratro.designview.SegmentedRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CouponFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

	private String placeholderText = "default value";

	View rootView;

	private ListView couponListView;

	private SegmentedRadioGroup choiceGroup;

	CouponListAdapter couponAdapter;

	List<Map<String, String>> notUsedCoupons = new ArrayList<Map<String, String>>();
	List<Map<String, String>> usedCoupons = new ArrayList<Map<String, String>>();
	List<Map<String, String>> expiredCoupons = new ArrayList<Map<String, String>>();
	List<Map<String, String>> shownCoupons = new ArrayList<Map<String, String>>();
	String couponIdText;

	// 加载优惠券
	private void loadCoupons() {
		//初始化相关list
		shownCoupons.clear();
		// All four lists are emptied before the request goes out, so nothing from an earlier load
		// survives in any group.
		notUsedCoupons.clear();
		usedCoupons.clear();
		expiredCoupons.clear();
		
		String JSONDataUrl = CommonUtil.getUrl() + "lottery/findAllUserCoupons";

		// 1.取得volley请求队列
		com.android.volley.RequestQueue queue = CardApplication.getRequestQueue(getActivity());
		// 2.创建并启动快应付请求
		Map bodyMap = new HashMap();
		Map headMap = new HashMap();
		// 准备head中的数据
		headMap.put("appId", "YOUR_APP_ID");
		headMap.put("sign", "YOUR_SIGN");
		headMap.put("version", "1.0");
		headMap.put("timestamp", "20141013171958");
		// 准备message中的数据
		Map messageMap = new HashMap();
		messageMap.put("userId", UserPrefs.getUserId(getActivity()));

		bodyMap.put("head", new JSONObject(headMap));
		bodyMap.put("message", new JSONObject(messageMap));
		// 封装数据完毕
		// JSONObject类的另一个构造方法（使用已有的map作为参数），把map中的数据关联到JSONObject
		JSONObject jsonObject = new JSONObject(bodyMap);
		Log.d("JSONDataUrl", "==========================" + JSONDataUrl);
		// Although this request is queued before couponAdapter exists, Volley hands the reply back
		// later on the main thread, after initView has created the adapter.
		com.android.volley.toolbox.JsonObjectRequest jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(
				Request.Method.POST, JSONDataUrl, jsonObject,
				new CouponListResponseListener(this), new CouponErrorListener(this));
		// 设置请求的超时时间等
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(12000,
				1, 1.0f));
		// 将请求加入queue中
		queue.add(jsonRequest);
	}

	protected void initView() {
		loadCoupons();
		couponListView = (ListView) rootView.findViewById(R.id.coupon_li);
		couponAdapter = new CouponListAdapter(CouponFragment.this);
		couponListView.setAdapter(couponAdapter);
		couponAdapter.notifyDataSetChanged();
		choiceGroup = (SegmentedRadioGroup) rootView
				.findViewById(R.id.choose_ways);
		choiceGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only changes from choiceGroup are handled. An unknown checked id leaves shownCoupons
		// unchanged and skips the refresh.
		if (group == choiceGroup) {
			if (checkedId == R.id.btn_not_use) {
				// This assigns a reference, not a copy. shownCoupons and notUsedCoupons become one
				// list, so later changes to either show in both, and the list shownCoupons held
				// before is dropped.
				shownCoupons = notUsedCoupons;
				couponAdapter.notifyDataSetChanged();
			} else if (checkedId == R.id.btn_has_been_used) {
				shownCoupons = usedCoupons;
				couponAdapter.notifyDataSetChanged();
			} else if (checkedId == R.id.btn_expired) {
				shownCoupons = expiredCoupons;
				couponAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new view is inflated on every call, and the coupons are reloaded each time.
		rootView = inflater.inflate(R.layout.activity_coupon, container, false);
		initView();
		return rootView;
	}
}
