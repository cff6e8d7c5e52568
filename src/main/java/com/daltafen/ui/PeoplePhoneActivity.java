/*
 * Lists name-and-number entries fetched from the server and opens the dialer with the tapped
 * number. On first view creation, init binds the adapter and item click and sends the request, and
 * initView then sets up the title bar. Later calls return the cached mView. The response listener
 * appends maps to datas, the list shared with the adapter and the click handler.
 */
package com.daltafen.ui;

import android.content.Intent;
import android.net.Uri;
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
 * 便民电话：电话列表，点击拨号
 */
public class PeoplePhoneActivity extends Fragment {

	private View mView;
	private TextView myzone_name;
	private ImageButton titleBtn, msgBtn;
	private ListView phoneList;
	DataAdapter mAdapter;
	/**
	 * Rows for DataAdapter, each a map with the keys name and telephone, indexed by list position.
	 */
	List<Map<String, String>> datas = new ArrayList<Map<String, String>>();

	/**
	 * 请求便民电话，结果追加到 datas
	 */
	private void getJSONByVolley() {
		RequestQueue queue = CardApplication.getRequestQueue(getActivity());
		String url = CommonUtil.getUrl() + "phones/findAllPhones";
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> tParams = new HashMap<String, String>();
		tParams.put("appId", "YOUR_APP_ID");
		tParams.put("sign", "YOUR_SIGN");
		tParams.put("version", "1.0");
		tParams.put("timestamp", "20141013171958");
		Map<String, String> mParams = new HashMap<String, String>();
		// The message map is empty, so the body carries "message": {} beside the head fields.
		params.put("head", new JSONObject(tParams));
		params.put("message", new JSONObject(mParams));
		JSONObject postData = new JSONObject(params);
		Log.d("网址", "网址--------------------" + url);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, postData,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("--", "便民电话-----------------" + response.toString());
						// A reply that arrives after the fragment is detached finds getActivity()
						// null; returning here keeps the Toast calls below from throwing.
						if (getActivity() == null) {
							return;
						}
						try {
							JSONObject json = new JSONObject(response.toString());
							// head and message are read as strings and parsed again, which accepts
							// nested objects or JSON text.
							JSONObject head = new JSONObject(json.getString("head"));
							if (head.getString("isSuccessful").equals("true")) {
								JSONObject message = new JSONObject(json.getString("message"));
								JSONArray phones = message.getJSONArray("phoneList");
								// A missing name or telephone throws JSONException and stops the
								// loop, leaving the rows added before it in datas.
								for (int i = 0; i < phones.length(); i++) {
									JSONObject phone = phones.getJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("name", phone.getString("name"));
									map.put("telephone", phone.getString("telephone"));
									datas.add(map);
								}
								// One notify after the loop redraws the list once for the whole
								// batch.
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
						// Errors with a message show the no-content toast, those with neither a
						// message nor a network response show the network toast, and others show
						// nothing.
						if (error.getMessage() != null) {
							Toast.makeText(getActivity().getApplicationContext(),
									"抱歉,无内容", Toast.LENGTH_SHORT).show();
						} else if (error.networkResponse == null) {
							Toast.makeText(getActivity().getApplicationContext(),
									"网络异常", Toast.LENGTH_SHORT).show();
						}
					}
				});
		// The first timeout is 12 s with one retry; the 1.0 multiplier makes the retry's timeout
		// 24 s.
		request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		queue.add(request);
	}

	private void initView() {
		myzone_name = (TextView) mView.findViewById(R.id.myzone_name);
		myzone_name.setText("便民电话");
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

	protected void init() {
		phoneList = (ListView) mView.findViewById(R.id.content_phone_list);
		mAdapter = new DataAdapter();
		phoneList.setAdapter(mAdapter);
		phoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 只打开拨号盘，不需要拨打电话权限
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + datas.get(position).get("telephone")));
				// For the number 12345 the intent data is tel:12345; this flag starts the dialer
				// in a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		// Sent after the adapter is set, so the response has an adapter to notify.
		getJSONByVolley();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating only once keeps the loaded rows when the fragment returns and avoids a second
		// request.
		if (mView == null) {
			mView = inflater.inflate(R.layout.content_peoplephone, container, false);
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
			// New rows are inflated with a null parent and store a ViewHolder in their tag;
			// recycled rows reuse it and skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.content_phone_item, null, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.content_phone_name);
				holder.telephone = (TextView) convertView.findViewById(R.id.content_phone_number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(datas.get(position).get("name"));
			holder.telephone.setText(datas.get(position).get("telephone"));
			return convertView;
		}
	}

	/**
	 * Caches the name and number TextViews of one row.
	 */
	public class ViewHolder {
		public TextView name, telephone;
	}

	/**
	 * Requires a SlidingFragmentActivity host; any other host makes the cast throw.
	 */
	public void showLeftMenu(View v) {
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().showMenu();
	}

	public void showRightMenu(View v) {
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().showSecondaryMenu();
	}
}
