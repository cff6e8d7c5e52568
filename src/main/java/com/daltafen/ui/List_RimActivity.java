/*
 * A fragment that lists service branches near the device, fetched page by page from the server
 * with Volley and shown in a pull-to-refresh list. init starts the first request for page 1 and
 * then attaches an adapter that reads the list the request fills. Each reply parses
 * cardBranchList, which comes as an array or as a single object, into five-key string maps and
 * appends them to that shared list. Pulling down clears the list and fetches page 1 again, and
 * pulling up fetches the next page; both are ignored while a request is in flight. Each row can
 * open the dialer with the branch phone number or open a route screen with the branch coordinates.
 */
package com.daltafen.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.baidumap.RoutePlanDemo;
import com.daltafen.refreshView.XListView;
import com.daltafen.refreshView.XListViewListener;
import com.daltafen.util.CommonUtil;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.selratro.csc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class List_RimActivity extends Fragment implements XListViewListener{
	private View mView;
	private XListView mListView;
	DataAdapter mAdapter;
	private Handler mHandler;
	private TextView myzone_name,zonecenter;
	private ImageButton msgBtn,titleBtn,title_btn;
	private Button returns;
	private double myLatitude,myLongitude;
	public static final String action = "jason.broadcast.action";
	/**
	 * Page number sent as pageCount. It starts at 1, onLoadMore adds one per page, and onRefresh
	 * sets it back to 1.
	 */
	int start = 1;
	/**
	 * The list that every reply appends to. It is never reassigned, so the reference held in data
	 * stays valid across requests.
	 */
	List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
	/**
	 * The adapter's row source. Each assignment takes the return value of getJSONByVolley, which
	 * is datas, so it always names the same list after init.
	 */
	List<Map<String, String>> data;
	/**
	 * Request flag: 1 while a request is in flight, 0 otherwise.
	 */
	int loading = 0;
	/**
	 * Sets loading to 1 for the request in flight and returns datas right away, before any
	 * response. Callers store it in data, so both fields name one list that the listener later
	 * appends to and the adapter reads.
	 */
	final List<Map<String, String>> getJSONByVolley(){
		// Every reply or error sets this back to 0 and stops the indicators (onLoad). While it is
		// 1, onLoadMore and onRefresh do nothing.
		loading = 1;
		RequestQueue queue = CardApplication.getRequestQueue(getActivity());
		SharedPreferences mysharedPreferences = getActivity().getSharedPreferences("ituser",Context.MODE_PRIVATE);
		String userId = mysharedPreferences.getString("userId", "");
		// Coordinates are read again from the LocationService singleton on every request, so each
		// page uses the latest known position.
		myLatitude = LocationService.getInstance().latitude;
		myLongitude = LocationService.getInstance().longitude;
		String url = CommonUtil.getUrl()+"branches/arroundBranchs";
		Map<String,Object> params = new HashMap<String, Object>();
		Map<String,Object> tParams = new HashMap<String, Object>();
		tParams.put("appId","YOUR_APP_ID");  
		tParams.put("sign","YOUR_SIGN");
		tParams.put("version","1.0");
		tParams.put("timestamp","20141013171958");
		Map<String,Object> mParams = new HashMap<String, Object>();
		// All message values are sent as strings through concatenation, so a latitude of 31.2 goes
		// out as "31.2" and page 2 as "2".
		mParams.put("longitude",myLongitude+"");
		mParams.put("latitude",myLatitude+"");
		mParams.put("pageCount",start+"");
		// The body takes the form
		// {"head":{appId,sign,version,timestamp},"message":{longitude,latitude,pageCount}}.
		params.put("head", new JSONObject(tParams));
		params.put("message", new JSONObject(mParams));
		JSONObject postData = new JSONObject(params);
		Log.d("网址", "网址"+"--------------------"+url);
		// Volley calls both listeners on the main thread, so they never run before init has
		// created mAdapter.
		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,postData,new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d("", "0000000000000"+response.toString());
				loading = 0;
				onLoad();
				// The flag and the indicators are reset before this check, so a reply that arrives
				// after the fragment has left its activity does not leave the list stuck in
				// loading.
				if (getActivity() == null) {
					return;
				}
				JSONArray shopsArray;
				try {
					// The reply is turned back into text and parsed again, and head and message
					// are read as strings and parsed in turn, so both must be JSON objects in the
					// reply.
					JSONObject jsonObject = new JSONObject(response.toString());

					JSONObject head = new JSONObject(jsonObject
							.getString("head"));
					// Success is a text comparison: only a head whose isSuccessful reads as "true"
					// leads to parsing; any other value shows errorMsg.
					if (head.getString("isSuccessful").equals("true")) {

						JSONObject message = new JSONObject(
								jsonObject.getString("message"));
						//返回多个商铺的List
						if (message.get("cardBranchList") instanceof JSONArray) {
							// Every entry becomes a map with rim_name, telephone, address_name,
							// longitude and latitude. A missing key throws JSONException, which
							// ends the loop, but rows added before it stay in the list.
							shopsArray = message.getJSONArray("cardBranchList");
							
							for (int i = 0; i < shopsArray.length(); i++) {

								JSONObject shop_data = shopsArray.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("rim_name", shop_data.getString("branchName"));
								map.put("telephone", shop_data.getString("telephone"));
								map.put("address_name", shop_data.getString("branchAddress"));
								map.put("longitude",shop_data.getString("longitude"));
								map.put("latitude",shop_data.getString("latitude"));
								datas.add(map);
								// The adapter is notified after each added row, not once per page.
								mAdapter.notifyDataSetChanged();
							}
						}else if(message.get("cardBranchList") instanceof JSONObject){
							// A single branch sent as an object adds exactly one row, with the
							// same keys as the array case.
							JSONObject shop_data = message.getJSONObject("cardBranchList");
							Map<String, String> map = new HashMap<String, String>();
							map.put("rim_name", shop_data.getString("branchName"));
							map.put("telephone", shop_data.getString("telephone"));
							map.put("address_name", shop_data.getString("branchAddress"));
							map.put("longitude",shop_data.getString("longitude"));
							map.put("latitude",shop_data.getString("latitude"));
							datas.add(map);
							mAdapter.notifyDataSetChanged();
						}
					} else {
						// When the head reports failure, nothing is added and only the server's
						// errorMsg is shown.
						Toast.makeText(getActivity().getApplicationContext(),
								head.getString("errorMsg"), Toast.LENGTH_SHORT).show();

					}
				} catch (JSONException e) {
					// Parse errors are only printed. loading and the indicators were already
					// reset, so the user can pull again.
					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				loading = 0;
				onLoad();
				if (getActivity() == null) {
					return;
				}
				// An error that carries a message shows the no-content toast. One with no message
				// and no network response shows the network-error toast. Any other error shows
				// nothing.
				if (error.getMessage() != null) {
					Toast.makeText(getActivity().getApplicationContext(),"抱歉，无内容", Toast.LENGTH_SHORT).show();
				}else if(error.networkResponse == null){
					Toast.makeText(getActivity().getApplicationContext(),"网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
		/*
		 * 设置超时时间
		 */
		request.setRetryPolicy(new DefaultRetryPolicy(12000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Each call adds its request to the app's one RequestQueue.
		queue.add(request);
		return datas;
	}


	/**
	 * Reads the app's versionName from the PackageManager and returns null if the package lookup
	 * throws.
	 */
	private String getVersionName() {  
		String version = null;
		// 获取packagemanager的实例  
		PackageManager packageManager;
		try {
			packageManager = getActivity().getPackageManager();

			PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(),0); 
			version = packInfo.versionName;  
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}        
		return version;  
	} 

	/**
	 * Needs mView to be inflated. It sets the title text and connects the two header buttons to
	 * the left and right sliding menus.
	 */
	private void initView() {
		myzone_name = (TextView) mView.findViewById(R.id.myzone_name);
		myzone_name.setText("办理网点");

		titleBtn = (ImageButton) mView.findViewById(R.id.myzone_option);
		titleBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showLeftMenu(v);
			}

		});

		msgBtn = (ImageButton) mView.findViewById(R.id.myzone_msg);
		msgBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				showRightMenu(v);
			}});    
	}
	/**
	 * Stops both the pull-down and pull-up indicators and stamps the refresh time at minute
	 * precision in the yyyy-MM-dd HH:mm pattern.
	 */
	final void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date=new Date();
		mListView.setRefreshTime(format.format(date));
	}
	protected void init() {
		mListView = (XListView) mView.findViewById(R.id.xListVieww);
		mListView.setPullLoadEnable(true);
		// The request is queued before the adapter exists. Assigning data here means getCount has
		// a list to size once the adapter is attached.
		data = getJSONByVolley();
	
		mAdapter = new DataAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in mView. Later calls return the same view without running
		// init again, so the rows, the page number and the listeners survive.
		if(mView == null){
			mView = inflater.inflate(R.layout.activity_list_rim, container, false);
			init();//初始化
			initView();
		}
		return mView;
	}
	public class DataAdapter extends BaseAdapter {

		protected DataAdapter() {
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself, not the row's map; rows are read from data by
			// position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A row layout is inflated only when no recycled view is supplied. Its child views are
			// cached in a ViewHolder stored as the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.rim_view, null, false);
				/*
				 * 动态实现item中的属性
				 */
				ViewHolder holder = new ViewHolder();
				holder.rim_name = (TextView) convertView
						.findViewById(R.id.rim_name);
				holder.address_name = (TextView) convertView
						.findViewById(R.id.address_name);
				holder.go_shop = (ImageButton) convertView
						.findViewById(R.id.go_shop);
				holder.shop_phone = (ImageButton) convertView
						.findViewById(R.id.shop_phone);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.rim_name.setText(data.get(position).get("rim_name"));
			Log.d("", "2222222" + data.get(position).get("rim_name"));
			holder.address_name
			.setText(data.get(position).get("address_name"));
			holder.go_shop
			.setImageResource(R.drawable.jiantou2);
			holder.shop_phone
			.setImageResource(R.drawable.phone2);
			
			// The phone button is hidden when telephone is null or empty, so the dial action is
			// only offered for rows that have a number.
			if(TextUtils.isEmpty(data.get(position).get("telephone"))){
				holder.shop_phone.setVisibility(View.GONE);
			}else{
				holder.shop_phone.setVisibility(View.VISIBLE);
			}
			

			// Click listeners are set again on every bind, so a recycled row's buttons use the
			// position it currently shows.
			holder.shop_phone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// ACTION_DIAL with a tel: URI opens the dialer with the number filled in but
					// does not place the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ data.get(position).get("telephone")));
					Log.d("", "telephone8888888888"+data.get(position).get("telephone"));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
			holder.go_shop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The route screen gets the branch longitude and latitude as string extras,
					// exactly as the server sent them.
					Intent intent = new Intent(getActivity(), RoutePlanDemo.class);  
					Bundle bundle = new Bundle(); 
					bundle.putString("longitude",data.get(position).get("longitude"));
					Log.d("商铺坐标", "shop_long----------------"+data.get(position).get("longitude"));
					bundle.putString("latitude",data.get(position).get("latitude"));
					Log.d("商铺坐标", "shop_la----------------"+data.get(position).get("latitude"));
					intent.putExtras(bundle);  
					startActivity(intent);
				}
			});
			return convertView;
		}

	}

	public class ViewHolder {
		public TextView rim_name, address_name;
		public ImageButton shop_phone, go_shop;
		public LinearLayout info;

		protected ViewHolder() {
		}
	}

	@Override
	public void onLoadMore() {
		// Posting with zero delay runs the check on the main thread after the current event, where
		// the response listeners also change loading.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: after the first page start is 1. A pull-up makes it 2, sends pageCount
				// "2", and the reply appends its rows below the existing ones.
				if(loading == 0){
					start++;
					data = getJSONByVolley();
					// This notify only redraws the current rows; new rows appear when the reply's
					// listener notifies.
					mAdapter.notifyDataSetChanged();
				}
			}
		}, 0);
	}
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(loading == 0){
					start = 1;
					// Clearing data also empties datas because both name one list, so the list
					// shows no rows until the reply for page 1 arrives.
					data.clear();
					data = getJSONByVolley();
					mAdapter.notifyDataSetChanged();
				}
			}
		}, 0);
	}

//触发左侧菜单
	public void showLeftMenu(View v) {
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().showMenu();
	}
//触发右侧菜单
	public void showRightMenu(View v){
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().showSecondaryMenu();
	}
}
