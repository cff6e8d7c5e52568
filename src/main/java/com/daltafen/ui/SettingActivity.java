/*
 * Shows the settings screen: a title bar with a back button, a logout button that is hidden when
 * no user id is stored, and a four-entry list whose taps open feedback, run an update check, open
 * an about page or open a help page. onCreate removes the window title, inflates the layout and
 * calls init, which binds every view and handler. The update check posts a JSON request through
 * the application's shared Volley queue. Its callbacks either offer to open the server's download
 * URL in a browser or show a custom dialog with the installed version. The URL is kept in a field
 * so the dialog's button can read it later.
 */
package com.daltafen.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.options.FeedbackActivity;
import com.daltafen.options.UsehelpActivity;
import com.daltafen.refreshView.CustomDialog;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends Activity {
	private ListView list;
	/**
	 * Set by the update-check response and read later by the upgrade dialog's positive button;
	 * null until a response with a download URL has been parsed.
	 */
	String apkDownloadPath;

	/**
	 * Shared by the up-to-date and error dialogs; each new dialog replaces the reference, so the
	 * close handler dismisses the latest one.
	 */
	CustomDialog dialog;
	TextView closeButton;

	public List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
	public SimpleAdapter simpleAdapter;
	private TextView zonecenter;
	private Button returns;
	private ImageButton title_btn;
	private Button exit_btn;
	TextView version_text;
	/**
	 * Order here sets list order; the click handler matches on these exact strings, so a renamed
	 * entry must be renamed in onItemClick too or its tap does nothing.
	 */
	String[] menuNames = new String[] { "意见反馈", "检查更新", "关于我们", "使用帮助" };

	/**
	 * 跳转到系统浏览器
	 * 
	 * @param url
	 */
	final void downloadByBrowser(String url) {
		// Hands the URL to whatever app handles ACTION_VIEW for its scheme; startActivity throws
		// ActivityNotFoundException if no app does.
		Uri uri = Uri.parse(url);

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		startActivity(intent);
	}

	/*
	 * 获取最新版本号
	 */
	final void getVersion() {

		// The body nests two objects: head with fixed header values, and message with terminal
		// type, app name, the channel read from manifest meta-data channel_id and the installed
		// version name; the reply carries the decision in isUpdate.
		RequestQueue requestQueue = CardApplication.getRequestQueue(this);
		String url = CommonUtil.getUrl() + "version/getSysVersionLatest";

		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> headerParams = new HashMap<String, String>();
		headerParams.put("appId", "YOUR_APP_ID");
		headerParams.put("sign", "YOUR_SIGN");
		headerParams.put("version", "1.0");
		headerParams.put("timestamp", "20141013171958");
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("terminalType", "android");
		bodyParams.put("appName", "lequan");

		bodyParams.put("channelName",
				CommonUtil.getMetaData(this, "channel_id"));

		bodyParams.put("versionNumber", CommonUtil.getVersionName(this));
		params.put("head", new JSONObject(headerParams));
		params.put("message", new JSONObject(bodyParams));

		JSONObject jobject = new JSONObject(params);

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.POST, url,
				jobject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						try {
							// The response is re-parsed from its string form, and message and
							// versionInformations are each read as strings and parsed again; a
							// missing key or non-object value throws JSONException, which is only
							// logged, so no dialog appears.
							JSONObject json = new JSONObject(
									response.toString());
							JSONObject message = new JSONObject(
									json.getString("message"));

							JSONObject versionInfo = new JSONObject(
									message.getString("versionInformations"));

							String isUpdate = message.getString("isUpdate");// 是否需要更新版本

							Log.d("banben", "bnanben--------------"
									+ json.toString());
							String version = versionInfo.getString("versionNumber");
							apkDownloadPath = versionInfo.getString("downloadUrl");

							String currentVersion = getVersionName();

							// Any isUpdate value other than the exact string no, including No or
							// an empty string, is treated as an update being available.
							if (!isUpdate.equals("no")) {

								AlertDialog.Builder builder = new AlertDialog.Builder(
										SettingActivity.this);
								// Not cancelable, so back does not dismiss it and the user must
								// pick one of the two buttons.
								builder.setCancelable(false);
								builder.setTitle("升级更新");
								builder.setMessage("是否更新到最新版本?");
								builder.setPositiveButton("是",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Opens the download URL taken from this same
												// response and closes the settings screen; the
												// negative button does nothing beyond the dialog's
												// default dismissal.
												downloadByBrowser(apkDownloadPath);
												finish();

											}
										});
								builder.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										});
								builder.create().show();
							} else {
								// Up-to-date branch: shows the custom dialog with V plus the
								// installed version name, e.g. V2.3 for versionName 2.3, and wires
								// the view with id cc to dismiss it.
								dialog = new CustomDialog(SettingActivity.this,
										R.style.customDialog,
										R.layout.update_version);
								dialog.show();
								version_text = (TextView) dialog
										.findViewById(R.id.version_text);
								version_text.setText("V"
										+ CommonUtil.getVersionName(SettingActivity.this));
								closeButton = (TextView) dialog
										.findViewById(R.id.cc);
								closeButton.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										dialog.dismiss();

									}
								});

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the same version dialog is shown without filling
						// version_text, followed by at most one toast.
						dialog = new CustomDialog(SettingActivity.this,
								R.style.customDialog, R.layout.update_version);
						dialog.show();

						closeButton = (TextView) dialog.findViewById(R.id.cc);
						closeButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.dismiss();

							}
						});
						Log.d("banben", "bnanben--------------seting" + error);
						// A non-null message gives the connection-error toast; otherwise a missing
						// networkResponse gives the network-error toast; a null message with a
						// network response shows no toast.
						if (error.getMessage() != null) {
							Toast.makeText(SettingActivity.this.getApplicationContext(),
									"连接异常", Toast.LENGTH_SHORT).show();
						} else if (error.networkResponse == null) {
							Toast.makeText(SettingActivity.this.getApplicationContext(),
									"网络异常", Toast.LENGTH_SHORT).show();
						}

					}
				});
		// 12000 ms initial timeout, one retry, multiplier 1.0: Volley adds timeout times
		// multiplier after a failure, so the retry waits 24000 ms, about 36 s in all before the
		// error listener runs.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
		requestQueue.add(jsonObjReq);
	}

	/**
	 * 获取版本号名称
	 * 
	 * @return 当前应用的版本名称
	 */
	final String getVersionName() {
		// Stays null and is returned as null when the package lookup throws NameNotFoundException.
		String versionName = null;
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);

			versionName = pi.versionName;

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Binds the title bar, logout button and menu list; must run after setContentView, since every
	 * findViewById here targets activity_settings.
	 */
	@SuppressLint("NewApi")
	private void init() {
		zonecenter = (TextView) findViewById(R.id.zonecenter);
		zonecenter.setText("设置");
		returns = (Button) findViewById(R.id.returns);
		returns.setVisibility(View.VISIBLE);
		title_btn = (ImageButton) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);

		returns.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				finish();

			}

		});

		exit_btn = (Button) findViewById(R.id.app_exit);
		// Hidden only when the stored user id is empty; otherwise the button keeps the layout's
		// visibility.
		if (UserPrefs.getUserId(getApplicationContext()).isEmpty()) {
			exit_btn.setVisibility(View.GONE);
		}
		exit_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Logout clears every key in the user preferences file with a synchronous commit,
				// sets the home and left flags to 1, finishes the instance held in
				// MyZoneActivity.MyZone, starts a new MyZoneActivity and closes this screen.
				SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
				SharedPreferences.Editor ed = sp.edit();
				ed.clear();
				ed.commit();

				UserPrefs.setHome(SettingActivity.this, "1");
				UserPrefs.setLeft(SettingActivity.this, "1");

				MyZoneActivity.MyZone.finish();
				Intent i = new Intent(SettingActivity.this, MyZoneActivity.class);
				startActivity(i);
				finish();
			}
		});

		// Builds one single-key map per menu name; SimpleAdapter binds each Name value to set_txt
		// in a set_center row.
		for (int i = 0; i < menuNames.length; i++) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("Name", menuNames[i]);
			listItems.add(map);
		}

		simpleAdapter = new SimpleAdapter(this, listItems, R.layout.set_center,
				new String[] { "Name" }, new int[] { R.id.set_txt });
		Log.d("listItems222", "------------------测试" + listItems.size());
		list = (ListView) findViewById(R.id.app_setting);
		list.setAdapter(simpleAdapter);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Log.d("得到的position", "------------------测试"
						+ listItems.get(position));
				// Dispatches on the row's label text rather than its position; feedback also
				// requires a non-empty user id, otherwise a log-in toast is shown.
				if (listItems.get(position).get("Name").equals("意见反馈")) {
					if (!TextUtils
							.isEmpty(UserPrefs.getUserId(SettingActivity.this))) {
						startActivity(new Intent(SettingActivity.this,
								FeedbackActivity.class));
					} else {
						Toast.makeText(SettingActivity.this.getApplicationContext(),
								"请先登陆", Toast.LENGTH_SHORT).show();
					}
				} else if (listItems.get(position).get("Name")
						.equals("检查更新")) {
					getVersion();

				} else if (listItems.get(position).get("Name")
						.equals("关于我们")) {
					startActivity(new Intent(SettingActivity.this,
							AboutActivity.class));
				} else if (listItems.get(position).get("Name").equals("使用帮助")) {
					startActivity(new Intent(SettingActivity.this,
							UsehelpActivity.class));

				}

			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws; init then
		// depends on the inflated layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_settings);
		init();
	};

}
