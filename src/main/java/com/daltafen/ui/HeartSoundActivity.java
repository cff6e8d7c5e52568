/*
 * Fragment for submitting a citizen feedback item. onCreateView inflates the layout once and wires
 * four things: the submit button, an underlined link to an agreement page, and two title bar
 * buttons that open the host's left and right sliding menus. On submit, the title and content are
 * validated and then posted by feedback() as JSON with a head section and a message section
 * through the application's Volley queue. A reply whose head reports success clears both inputs
 * and shows a dialog whose button notifies the application's change handler; any other reply shows
 * the server's error text in a toast.
 */
package com.daltafen.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.selratro.csc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartSoundActivity extends  Fragment{

	private TextView myzone_name;
	private TextView heartsound;
	private ImageButton titleBtn;
	private Button btn_back;
	private ImageButton msgBtn;
	private Button btn;
	EditText titleEdit;
	EditText contentEdit;
	private View mView;
	 /**
	  * Taken from the application in init() and used only when the success dialog is confirmed.
	  */
	 MyZoneActivity.ChangeHandler mChangeHandler = null;
     private CardApplication mCardApplication = null;

	/**
	 * Filled by the submit click just before feedback() copies them into the request message.
	 */
	String idea_title = null;
	String idea_content = null;
	
	public HeartSoundActivity() {
		super();
	}
   
	//标题栏公用
	private void initView() {
		// Runs after init() and only on the first onCreateView, so mView is already inflated here.
		myzone_name = (TextView) mView.findViewById(R.id.myzone_name);
		myzone_name.setText("市民心声");
		titleBtn = (ImageButton) mView.findViewById(R.id.myzone_option);
		titleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLeftMenu(v);
			}
		});
		/*标题右按钮*/
		msgBtn = (ImageButton) mView.findViewById(R.id.myzone_msg);
		msgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRightMenu(v);
			}
		});
	}
	
	/**
	 * 意见反馈
	 */
	public void feedback() {
		// 取得RequestQueue对象
		RequestQueue requestQueue = CardApplication.getRequestQueue(getActivity());

		// The raw maps are wrapped as JSONObjects so the body nests as
		// {"head":{...},"message":{...}}.
		Map map = new HashMap();

		Map head = new HashMap();
		head.put("appId", "YOUR_APP_ID");
		head.put("sign", "YOUR_SIGN");
		head.put("version", "1.0");
        head.put("timestamp", "20141013171958");
		
		final Map message = new HashMap();
		message.put("userId", UserPrefs.getUserId(getActivity()));
		message.put("title", idea_title);
		message.put("type", "2");
		message.put("feedbackContent", idea_content);

		
		 //将Map集合转换转换成json格式
		 
		map.put("head", new JSONObject(head));
		map.put("message", new JSONObject(message));
		final JSONObject jsonObject = new JSONObject(map);

		String url = CommonUtil.getUrl()+"feedback/createFeedback";// 请求路径
		JsonRequest<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url,
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("success", "意见反馈-------------- " + response.toString());
						// The reply can arrive after the fragment is detached; without this check
						// the later getActivity() calls for the toast or dialog would get null.
						if (getActivity() == null) {
							return;
						}
						try {
							// 在这里面写json解析-------------------->
							JSONObject json = new JSONObject(response
									.toString());

							// getString returns the nested head object as text, which is parsed
							// again into headJson.
							JSONObject headJson = new JSONObject(
									json.getString("head"));

							String isSuccessful;
							isSuccessful = headJson
									.getString("isSuccessful");
							// If head, isSuccessful or errorMsg is missing, getString throws and
							// the catch only prints the trace, so the user sees nothing.
							if (isSuccessful.equals("true")) {
								// 提交成功，清空输入框
								titleEdit.setText("");
								contentEdit.setText("");
								showSubmitSucceeded();
							} else {
								// 提交失败，显示返回的错误信息
								Toast.makeText(getActivity().getApplicationContext(),headJson.getString("errorMsg").toString(), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures and timeouts are only logged and never reach the user.
						Log.d("error", "error-------- " + error);
					}
				});
		// The retry policy set next has a 12000 ms timeout, one retry and a multiplier of 1.0, so
		// Volley makes a first 12 s attempt and one retry whose timeout grows to 24 s before
		// onErrorResponse runs.
		Log.d("jsonObject", "jsonObject--------------" + jsonObject);
		// 设置该请求的失效时间
		request.setRetryPolicy(new DefaultRetryPolicy(
				12000, 1, 1.0F));
		// 把请求放到请求队列中
		requestQueue.add(request);
	}
  
	   public void init() {  
		   //意见反馈提交
			btn = (Button) mView.findViewById(R.id.idea_commit1);
			titleEdit = (EditText) mView.findViewById(R.id.idea_title1);
			contentEdit = (EditText) mView.findViewById(R.id.idea_content1);
	
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					idea_title = titleEdit.getText().toString();
					idea_content = contentEdit.getText().toString();

					// The title must be non-empty and the content box must hold at least 10
					// characters. For example, a 9-character content fails even when a title is
					// present.
					if (TextUtils.isEmpty(idea_title)
							|| contentEdit.length() <10) {
						showSubmitFailed();
					} else {
						feedback();
					}
				}
			});  
		   
			heartsound = (TextView) mView.findViewById(R.id.heartsound1);
			heartsound.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			heartsound.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The agreement page is a bundled asset file, passed with its heading as the
					// "tit" and "urls" extras.
					intent.setClass(getActivity(),
							ConsumptionAgreementActivity.class);
					intent.putExtra("tit", "乐圈用户使用协议");
					intent.putExtra("urls", "file:///android_asset/heartsound.htm");
					startActivity(intent);
			}
		});
			//侧拉
			     mCardApplication = (CardApplication) getActivity().getApplication();
			     mChangeHandler = mCardApplication.getChangeHandler();
	    } 
	    
		
		  @Override
		   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		       // mView is kept across view recreation, so the layout and listeners are built only
		       // on the first call and every later call returns the same view.
		       if (mView == null){
		    	   mView = inflater.inflate(R.layout.heartsound, container, false);
		    	   init();
		    	   initView();
		       }
		       return mView;
		   }
		  
	//提交反馈成功后提示框
		public void showSubmitSucceeded() {
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setTitle("提交成功");
			dialog.setMessage("感谢您的意见和建议,您的支持是我们最大的动力");
			// The dialog cannot be cancelled, so the only way out is the button, which ensures the
			// change handler always receives the message.
			dialog.setCancelable(false);
			dialog.setPositiveButton("确定", 		
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							mChangeHandler.sendEmptyMessage(1);
						}
					});
			dialog.create().show();
		}


		/**
		 * 提交反馈失败提示框
		 */
		public void showSubmitFailed() {

			AlertDialog.Builder dialog = new AlertDialog.Builder(
					getActivity());
			dialog.setTitle("提交失败");
			dialog.setMessage("标题不能为空，且反馈意见字数不得少于10个字！");
			// A null listener only dismisses the dialog, and the inputs keep their text so the
			// user can correct it.
			dialog.setPositiveButton("确定", null);
			dialog.create().show();

		}
		
		
		
		/**
		 *  返回标题按钮侧拉
		 */
		public void showLeftMenu(View v) {
			// The host activity must be a SlidingFragmentActivity, or this cast throws
			// ClassCastException.
			SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
			sfa.getSlidingMenu().showMenu();
		}

		/**
		 *  返回信息按钮侧拉
		 */
		public void showRightMenu(View v) {
			// Opens the secondary menu of the same sliding menu that showLeftMenu uses.
			SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
			sfa.getSlidingMenu().showSecondaryMenu();
		}
}
