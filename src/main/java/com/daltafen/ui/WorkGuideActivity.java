/*
 * Shows a grid of service-guide columns fetched from the server, where tapping a cell opens that
 * column's link in WorkGuideHttpActivity. onCreateView inflates the layout once, and init then
 * starts a Volley POST whose request body holds a "head" object and a "message" object. When the
 * response arrives, its callback appends one map per column to the shared list and refreshes
 * DataAdapter. DataAdapter reads that same list through mData, so the reference returned by
 * getJSONByVolley must be kept as is. The title-bar buttons open the host's left and right sliding
 * menus.
 */
package com.daltafen.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.squareup.picasso.Picasso;
import com.selratro.csc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办事指南
 */
public class WorkGuideActivity extends Fragment {

	private ImageButton titleBtn;
	private ImageButton msgBtn;
	private TextView myzone_name;

	/**
	 * Filled only by the response callback, and it is the same object that mData points to, so
	 * rows added here reach the adapter once notifyDataSetChanged is called.
	 */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	/**
	 * Cached so that onCreateView returns the same view when the fragment is shown again, without
	 * inflating again or sending a second request.
	 */
	private View mView;
	private GridView workguide;
	DataAdapter adapter;
	List<Map<String,String>> mData;
	/**
	 * Stays visible until the first column row arrives, and stays visible for good if the server
	 * returns an empty array.
	 */
	RelativeLayout zwork;


	/**
	 * Builds ten rows that share one drawable, with titles made as "G" + i + "1", so i = 0 gives
	 * "G01" and i = 9 gives "G91".
	 */
	private List<Map<String, Object>> getData() {

		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < 10; i ++) {

			Map<String, Object> itemData = new HashMap<String, Object>();
			itemData.put("img", R.drawable.classify11);
			itemData.put("title", "G"+i+"1");

			data.add(itemData);
		}
		return data;
	}

	/**
	 * Queues the request and returns list at once, while it is still empty; rows are added later
	 * by onResume's listener on the main thread.
	 */
	private List<Map<String, String>> getJSONByVolley() {

		RequestQueue mQueue = CardApplication.getRequestQueue(getActivity());

		String url = CommonUtil.getUrl()+"news/findAllEnchiridionColumns";

		Map<String, String> messageMap = new HashMap<String, String>();
		Map<String, String> headMap = new HashMap<String, String>();
		Map<String, JSONObject> ps = new HashMap<String, JSONObject>();

		headMap.put("appId", "YOUR_APP_ID");
		// 签名结果
		headMap.put("sign", "YOUR_SIGN");
		headMap.put("version", "1.0");
		headMap.put("timestamp", "20141010121212");
		messageMap.put("channelId", "10");

		// 将分解的Map转换
		ps.put("head", new JSONObject(headMap));
		ps.put("message", new JSONObject(messageMap));

		JSONObject jsonData = new JSONObject(ps);
		Log.d("网址", "网址--------------------"+url);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonData,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("--", "办事指南-----------------"+response.toString());
						// The fragment may have been detached before the reply arrives; without
						// this check the Toast below would get a null context.
						if (getActivity() == null) {
							return;
						}

						try {
							JSONObject job = new JSONObject(response.toString());

							JSONObject head = new JSONObject(job.getString(
									"head"));

							// isSuccessful is read as text, so only the exact string "true" counts
							// as success; any other value shows the server's errorMsg.
							String bool = head.getString("isSuccessful");
							if (bool.equals("true")) {
								JSONObject message = new JSONObject(job.getString(
										"message"));
								JSONArray columns = message.getJSONArray("columsList");

								for (int i = 0; i < columns.length(); i ++ ) {
									// Each column needs img1, columnName and linkUrl; if one is
									// missing, getString throws, the loop stops, and rows added
									// before that point stay in the list.
									JSONObject column = columns.getJSONObject(i);
									Map<String, String> urls = new HashMap<String, String>();
									urls.put("img", column.getString("img1"));
									urls.put("title", column.getString("columnName"));
									urls.put("linkUrl", column.getString("linkUrl"));
									list.add(urls);
									// Runs once per row, hiding the placeholder and redrawing the
									// grid each time.
									zwork.setVisibility(View.GONE);

									adapter.notifyDataSetChanged();
								}

							}else{
								Toast.makeText(getActivity(),
										head.getString("errorMsg"),
										Toast.LENGTH_SHORT).show();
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

				// 有返回异常的HTTP响应信息的返回
				if (error.getMessage() != null) {
					// Any error that carries a message ends here, whether or not there is an HTTP
					// response.
					Toast.makeText(getActivity().getApplicationContext(),
							"抱歉,无内容", Toast.LENGTH_SHORT).show();
				}

				// 异常信息也没有时候,判定为网络异常
				else if (error.networkResponse == null) {
					// Reached only when there is neither a message nor a response; an error with a
					// response but no message shows nothing.
					Toast.makeText(getActivity().getApplicationContext(),
							"网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		});

		//设置超时时间，重试次数和重试策略
		request.setRetryPolicy(new DefaultRetryPolicy(12 * 1000, 1, 1.0f));

		// DefaultRetryPolicy grows the timeout by timeout × multiplier, so the first try waits 12
		// s and the single retry waits 24 s.
		mQueue.add(request);
		return list;
	}

	private void initView(){

		myzone_name = (TextView)mView.findViewById(R.id.myzone_name);
		myzone_name.setText("办事指南");
		titleBtn = (ImageButton)mView.findViewById(R.id.myzone_option);
		titleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLeftMenu(v);
			}
		});

		msgBtn = (ImageButton)mView.findViewById(R.id.myzone_msg);
		msgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRightMenu(v);
			}
		});
	}

	/**
	 * mData must be set before the adapter is attached, because getCount calls mData.size(); the
	 * callback can only run after this method returns, so adapter is never null there.
	 */
	protected void init(){

		zwork = (RelativeLayout)mView.findViewById(R.id.zwork);

		workguide = (GridView)mView.findViewById(R.id.workguide);
		// A transparent selector removes the default highlight drawn on a pressed cell.
		workguide.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mData = getJSONByVolley();

		adapter = new DataAdapter();
		workguide.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if(null == mView){
			mView = inflater.inflate(R.layout.activity_workguide, container, false);
			init();
			initView();
		}
		return mView;
	}

	/**
	 * The host activity must be a SlidingFragmentActivity, otherwise this cast throws
	 * ClassCastException; the same holds for showRightMenu.
	 */
	public void showLeftMenu(View v){

		((SlidingFragmentActivity)getActivity()).getSlidingMenu().showMenu();

	}

	public void showRightMenu(View v){
		((SlidingFragmentActivity)getActivity()).getSlidingMenu().showSecondaryMenu();
	}

	public class DataAdapter extends BaseAdapter{

		protected DataAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index rather than the row map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Recycles row views: a new view gets its child views looked up once and stored in the
			// tag, and a reused view gets them back from the tag.
			if(null == convertView){
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.activity_workguideitem, null,false);

				holder = new ViewHolder();
				holder.thumbnail = (ImageView)convertView.findViewById(R.id.a);
				holder.titleText = (TextView)convertView.findViewById(R.id.b);
				holder.linkurl = (RelativeLayout)convertView.findViewById(R.id.linkurl);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			Picasso.with(getActivity()).load(mData.get(position).get("img")).error(R.drawable.error)
					.into(holder.thumbnail);
			holder.titleText.setText(mData.get(position).get("title"));
			// The listener is set again on every bind so that a recycled view opens the link of
			// its current row, not the one it showed before.
			holder.linkurl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					// The key "linkurl" must match the one WorkGuideHttpActivity reads.
					intent.putExtra("linkurl",mData.get(position).get("linkUrl"));
					intent.setClass(getActivity(), WorkGuideHttpActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}

	}



	public class ViewHolder{

		protected ViewHolder() {
			super();
		}

		public ImageView thumbnail;
		public TextView titleText;
		public RelativeLayout linkurl;

	}


}
