/*
 * Binds a citizen card to the logged-in user from a fragment page. onCreateView inflates the
 * layout once and runs init and then initView, which find the views and wire the buttons. The scan
 * button opens CaptureActivity; its result code goes through onActivityResult to getCitizenId,
 * whose reply fills the card-number field. The confirm button checks both fields and calls
 * bindCitizen. A successful bind stores the returned card details in UserPrefs and adds
 * NewZoneActivity to the container. Both requests read mCardApplication and the views that init
 * sets, so init must run before any click or reply.
 */
package com.daltafen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.IdCardValidator;
import com.daltafen.util.UserPrefs;
import com.google.zxing.CaptureActivity;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.selratro.csc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定市民卡
 * 
 */


public class ScanCitizenCardActivity extends Fragment implements View.OnClickListener {
	
	private LinearLayout isinitbutton,initbutton; //按钮布局
	private Button car_scan_isinit,car_scan_isinit2;//确定按钮
	private Button returns,justcard,later;
	private EditText car_id,car_id_note;
	private ImageButton scan_btn;
	/**
	 * Taken from the application in init; onClick sends it a message, so a click before init would
	 * hit null.
	 */
	private MyZoneActivity.ChangeHandler mChangeHandler = null;
	/**
	 * Set in init and used as the context for every Toast and UserPrefs write in the network
	 * callbacks.
	 */
	private CardApplication mCardApplication = null;
	private boolean bindInProgress = false;
	/**
	 * Kept across onCreateView calls so the layout is inflated and wired only once; later calls
	 * return this same view.
	 */
	private View mView;
	
	private ImageButton titleBtn;
	private ImageButton msgBtn;
	private TextView myzone_name;
	
	private ImageButton title_btn;
	private TextView zonecenter;
	TextView car_pleseidcar;

	
	/**
	 * Sets the title text and wires the two title image buttons to the sliding menu; needs mView
	 * to be inflated first.
	 */
	private void initView() {
		myzone_name = (TextView) mView.findViewById(R.id.myzone_name);
		myzone_name.setText("绑定市民卡");
		titleBtn = (ImageButton) mView.findViewById(R.id.myzone_option);	
		titleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLeftMenu(v);				
			}
		});
		
		msgBtn = (ImageButton) mView.findViewById(R.id.myzone_msg);	
		msgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showRightMenu(v);				
			}
		});
		 
	}
	
	//绑定市民卡
	public void bindCitizen(String cardNum,String id) {
		// Every call uses the app's one request queue.
		RequestQueue requestQueue = CardApplication.getRequestQueue(getActivity());
		Map<String, Object> requestDataMap = new HashMap<String, Object>();
		Map<String,Object> head = new HashMap<String, Object>();
		head.put("appId", "YOUR_APP_ID");
		head.put("sign", "YOUR_SIGN");
		head.put("version", "1.0");
		head.put("timestamp", "20141013171958");
		
		Map<String,Object> message = new HashMap<String, Object>();
		String userId = UserPrefs.getUserId(getActivity().getApplicationContext());
		
		String url = CommonUtil.getUrl() + "citizenCards/verfiyCitizenCard";
		message.put("userId", userId);
		// The ID number is read straight from the car_id field, not from the parameters.
		message.put("idCardNumber",car_id.getText().toString().trim());
		message.put("mobile",UserPrefs.getMobile(getActivity().getApplicationContext()));
		Log.d("idCardNumber", "idCardNumber--------------" +car_id.getText().toString().trim() );
		// Exactly one argument is meant to be empty. For example, onClick calls bindCitizen("",
		// "123"), which sends citizenCardNum "123" and scanInfo "". If neither argument is empty,
		// neither key is put.
		if ("".equals(cardNum)) {
			message.put("citizenCardNum", id);
			message.put("scanInfo", "");
		} else if("".equals(id)){
			message.put("scanInfo", cardNum);
			message.put("citizenCardNum", "");
		}
		// The inner maps are wrapped as JSONObject so the body is sent as nested JSON objects.
		requestDataMap.put("head", new JSONObject(head));
		requestDataMap.put("message", new JSONObject(message));
		JSONObject jsonObject = new JSONObject(requestDataMap);
		JsonRequest<JSONObject> request = new JsonObjectRequest(Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d("responsessss", "responsesss-----------------------------------" + response.toString());
				try {
					// head and message are read as strings and parsed again. A missing key throws
					// JSONException, which is only printed, so the user sees no message.
					JSONObject root = new JSONObject(response.toString());
					JSONObject jsonHead = new JSONObject(root.getString("head"));
					if (jsonHead.getString("isSuccessful").equals("true")) {
						JSONObject body = new JSONObject(root.getString("message"));
						// These four keys are written in order; if a later key is missing, the
						// earlier ones stay stored and the success text is not shown.
						UserPrefs.setCitizenCardStatus(mCardApplication, body.getString("citizenCardStatus"));
						UserPrefs.setIdCardNum(mCardApplication, body.getString("idCardNum"));
						UserPrefs.setCitizenCardId(mCardApplication, body.getString("citizenCardId"));
						UserPrefs.setRealName(mCardApplication, body.getString("realName"));
						car_pleseidcar.setText("绑定成功");
						Toast.makeText(mCardApplication, "绑定成功", Toast.LENGTH_SHORT).show();
						// This uses add, not replace, so this fragment stays in the container
						// beneath the new one; nothing is added once the user has left this page.
						if (isAdded()) {
							getFragmentManager().beginTransaction().add(R.id.container, new NewZoneActivity()).commit();
						}
					} else {
						// errorMsg
						Toast.makeText(mCardApplication, jsonHead.getString("errorMsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError e) {
				// A non-null message shows the connection text. A null message with no network
				// response shows the network text. A null message with a network response shows
				// nothing.
				if (e.getMessage() != null) {
					Toast.makeText(mCardApplication, "连接异常", Toast.LENGTH_SHORT).show();
				} else if (e.networkResponse == null) {
					Toast.makeText(mCardApplication, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}

		});
		// 12000 ms timeout and one retry, so at most two attempts; with the default multiplier of
		// 1, the second attempt waits 24000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(
				12000, 1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(request);
	}	
	//解析CITIZENID
	public void getCitizenId(String code){
		RequestQueue requestQueue = CardApplication.getRequestQueue(getActivity());
		Map<String, Object> requestDataMap = new HashMap<String, Object>();
		Map<String,Object> head = new HashMap<String, Object>();
		head.put("appId", "YOUR_APP_ID");
		head.put("sign", "YOUR_SIGN");
		head.put("version", "1.0");
		head.put("timestamp", "20141013171958");
		
		Map<String,Object> message = new HashMap<String, Object>();
		String userId = UserPrefs.getUserId(getActivity().getApplicationContext());
		
		message.put("userId", userId);
		message.put("code", code);
		requestDataMap.put("head", new JSONObject(head));
		requestDataMap.put("message", new JSONObject(message));
		JSONObject jsonObject = new JSONObject(requestDataMap);
		String url = CommonUtil.getUrl() + "scan/analysisCitizenCard";
		JsonRequest<JSONObject> request = new JsonObjectRequest(Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d("success", "得到CitizenID-------------- " +response.toString() );
				try {
					JSONObject root = new JSONObject(response.toString());
					// message is parsed before head is checked, so a failure reply without a
					// message key throws before the errorMsg toast.
					JSONObject body = new JSONObject(root.getString("message"));
					JSONObject jsonHead = new JSONObject(root.getString("head"));
					if (jsonHead.getString("isSuccessful").equals("true")) {
						car_id_note.setText(body.getString("citizenCardNum"));
					} else {
						Toast.makeText(mCardApplication, jsonHead.getString("errorMsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError e) {
				// Failures are only logged, and the user gets no feedback.
				Log.d("error", "error-------- " +e);
			}

		});
		Log.d("jsonObject", "jsonObject--------------" + jsonObject);
		request.setRetryPolicy(new DefaultRetryPolicy(
				12000, 1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(request);
		
	}
	/**
	 * 初始化控件
	 */
	protected void init(){
		car_id = (EditText) mView.findViewById(R.id.car_id);
		car_pleseidcar = (TextView) mView.findViewById(R.id.car_pleseidcar); 
		isinitbutton = (LinearLayout) mView.findViewById(R.id.isinitbutton);
		car_id_note = (EditText) mView.findViewById(R.id.car_id_note);

		initbutton = (LinearLayout) mView.findViewById(R.id.initbutton);
		car_scan_isinit = (Button) mView.findViewById(R.id.car_scan_isinit);
		car_scan_isinit.setOnClickListener(this);
		car_scan_isinit2 = (Button) mView.findViewById(R.id.car_scan_isinit2);
		car_scan_isinit2.setOnClickListener(this);

		scan_btn = (ImageButton) mView.findViewById(R.id.scan_citizen_btn);
		scan_btn.setOnClickListener(this);
		// 得到全局ChangeHandler实例
		mCardApplication = (CardApplication) getActivity().getApplication();
		mChangeHandler = mCardApplication.getChangeHandler();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && !"".equals(data)) {
			// Handles only request code 0, the code the scan launch in onClick uses, and only
			// result code 0; the scanned text is read from the "code" extra.
			if (requestCode == 0 && resultCode == 0) {
				String code = data.getExtras().getString("code");
				Log.d("code", "code------------------" + code);
				//通过CODE获取CITIZENID
				getCitizenId(code);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.car_scan_isinit) {
			mChangeHandler.sendEmptyMessage(1); 
		}
		if (v.getId() == R.id.car_scan_isinit2) {
			String id = car_id.getText().toString().trim();
			String id_note = car_id_note.getText().toString().trim();
			
			// Both fields must be non-empty, then the ID number must pass IdCardValidator. Only
			// then is the bind sent, with an empty cardNum, so the note field is sent as
			// citizenCardNum.
			if("".equals(id)||("".equals(id_note))){
				car_pleseidcar.setText("填写信息不能为空");
			}else{
				if(IdCardValidator.isValidIdCard(id)){
					car_pleseidcar.setText("");
					bindCitizen("", car_id_note.getText().toString().trim());
				}else{
					car_pleseidcar.setText("身份证号码格式不正确");
				}
			}
		}
		if (v.getId() == R.id.scan_citizen_btn) {
			// The bundle carries type 100, and request code 0 ties the result back to
			// onActivityResult.
			Intent openCameraIntent = new Intent(getActivity(),CaptureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 100); 
			openCameraIntent.putExtras(bundle);
			startActivityForResult(openCameraIntent, 0);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.activity_scancitizencard,container,false);
			init();
			initView();
		}
		return mView;
	}
	
	/**
	 * The host activity must be a SlidingFragmentActivity, or the cast throws; the primary menu is
	 * opened.
	 */
	public void showLeftMenu(View v) {
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().showMenu();
	}

	/**
	 * Same cast rule as showLeftMenu, but opens the secondary menu.
	 */
	public void showRightMenu(View v) {
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().showSecondaryMenu();
	}
}
