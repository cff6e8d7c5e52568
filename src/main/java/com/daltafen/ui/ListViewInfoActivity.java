/*
 * Lists shops fetched from the server for the device's current coordinates and opens a detail
 * screen for the tapped one. On first view creation, init binds the adapter and item click and
 * sends the POST request, and initView then sets up the title bar. Later calls reuse the cached
 * mView, so neither runs twice. The response listener appends parsed rows to datas and notifies
 * the adapter, which reads the same list for counts, rows and click lookups.
 */
package com.daltafen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.baidumap.LocationService;
import com.daltafen.util.CommonUtil;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.selratro.csc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特约商户：商户列表，点击进入商户详情页
 */
public class ListViewInfoActivity extends Fragment {

	private View mView;
	private TextView myzone_name;
	private ImageButton titleBtn, msgBtn;
	private ListView infoList;
	DataAdapter mAdapter;
	/**
	 * Rows shown by DataAdapter, each a map with the keys id, title, address and distances; a list
	 * position is the index into this list.
	 */
	List<Map<String, String>> datas = new ArrayList<Map<String, String>>();

	/**
	 * 按当前位置请求特约商户，结果追加到 datas
	 */
	private void getJSONByVolley() {
		RequestQueue queue = CardApplication.getRequestQueue(getActivity());
		String url = CommonUtil.getUrl() + "stores/cmsBusinessList";
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> tParams = new HashMap<String, String>();
		tParams.put("appId", "YOUR_APP_ID");
		tParams.put("sign", "YOUR_SIGN");
		tParams.put("version", "1.0");
		tParams.put("timestamp", "20141013171958");
		Map<String, String> mParams = new HashMap<String, String>();
		// Coordinates are read from the LocationService singleton when the request is built and
		// turned into strings by concatenation, so the query uses whatever position it holds at
		// that moment.
		mParams.put("longitude", LocationService.getInstance().longitude + "");
		mParams.put("latitude", LocationService.getInstance().latitude + "");
		// The body has the shape {"head": {appId, sign, version, timestamp}, "message":
		// {longitude, latitude}}.
		params.put("head", new JSONObject(tParams));
		params.put("message", new JSONObject(mParams));
		JSONObject postData = new JSONObject(params);
		Log.d("网址", "网址--------------------" + url);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, postData,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("--", "特约商户-----------------" + response.toString());
						// The reply can arrive after the fragment is detached; getActivity() is
						// then null and the Toast calls below would throw, so the callback stops
						// here.
						if (getActivity() == null) {
							return;
						}
						try {
							JSONObject json = new JSONObject(response.toString());
							// Reading head and message with getString and parsing them again
							// accepts them either as nested objects or as JSON text.
							JSONObject head = new JSONObject(json.getString("head"));
							if (head.getString("isSuccessful").equals("true")) {
								JSONObject message = new JSONObject(json.getString("message"));
								JSONArray shops = message.getJSONArray("cmsbussinessList");
								// A missing key in any shop throws JSONException, which ends the
								// loop; maps already added stay in datas.
								for (int i = 0; i < shops.length(); i++) {
									JSONObject shop = shops.getJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("id", shop.getString("id"));
									map.put("title", shop.getString("title"));
									map.put("address", shop.getString("address"));
									map.put("distances", shop.getString("distances"));
									datas.add(map);
								}
								// Notified once after the whole batch, so the list redraws a
								// single time.
								mAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(getActivity().getApplicationContext(),
										head.getString("errorMsg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (getActivity() == null) {
							return;
						}
						// An error with a message shows the no-content toast, one with neither a
						// message nor a network response shows the network toast, and any other
						// error shows nothing.
						if (error.getMessage() != null) {
							Toast.makeText(getActivity().getApplicationContext(),
									"抱歉,无内容", Toast.LENGTH_SHORT).show();
						} else if (error.networkResponse == null) {
							Toast.makeText(getActivity().getApplicationContext(),
									"网络异常", Toast.LENGTH_SHORT).show();
						}
					}
				});
		// The first timeout is 12 s with one retry; Volley adds timeout×1.0 before retrying, so
		// the retry waits 24 s.
		request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		queue.add(request);
	}

	private void initView() {
		myzone_name = (TextView) mView.findViewById(R.id.myzone_name);
		myzone_name.setText("特约商户");
		titleBtn = (ImageButton) mView.findViewById(R.id.myzone_option);
		titleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLeftMenu(v);
			}
		});
		msgBtn = (ImageButton) mView.findViewById(R.id.myzone_msg);
		msgBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showRightMenu(v);
			}
		});
	}

	/**
	 * Needs mView already inflated; the adapter is set before the request goes out so the response
	 * has an adapter to notify.
	 */
	protected void init() {
		infoList = (ListView) mView.findViewById(R.id.content_info_list);
		mAdapter = new DataAdapter();
		infoList.setAdapter(mAdapter);
		infoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes datas directly, matching getItemId, which returns the position.
				Intent intent = new Intent(getActivity(), Shop_info_infoActivity.class);
				intent.putExtra("id", datas.get(position).get("id"));
				intent.putExtra("distances", datas.get(position).get("distances"));
				startActivity(intent);
			}
		});
		getJSONByVolley();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and kept in mView, so returning to this fragment reuses it
		// with its loaded rows instead of sending a new request.
		if (mView == null) {
			mView = inflater.inflate(R.layout.content_listviewinfo, container, false);
			init();
			initView();
		}
		return mView;
	}

	public class DataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.content_info_item, null, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.content_info_title);
				holder.address = (TextView) convertView.findViewById(R.id.content_info_address);
				holder.distances = (TextView) convertView.findViewById(R.id.content_info_distances);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(datas.get(position).get("title"));
			holder.address.setText(datas.get(position).get("address"));
			holder.distances.setText(datas.get(position).get("distances"));
			return convertView;
		}
	}

	/**
	 * Holds the three TextViews of one row between getView calls.
	 */
	public class ViewHolder {
		public TextView title, address, distances;
	}

	/**
	 * Casts the host activity, so this works only inside a SlidingFragmentActivity; any other host
	 * makes the cast throw ClassCastException.
	 */
	public void showLeftMenu(View v) {
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().showMenu();
	}

	public void showRightMenu(View v) {
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().showSecondaryMenu();
	}
}
