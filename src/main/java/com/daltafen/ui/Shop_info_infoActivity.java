/*
 * Shows one shop's detail page: onCreate inflates the layout, starts a Volley POST for the shop
 * whose id came in the launching intent, then binds the views and click handlers. The response
 * handler fills the title, address, discount text, distance, HTML description and rating, and
 * reveals the phone button. It also stores the phone number and coordinates in fields that the
 * dial and route buttons read when tapped.
 */
package com.daltafen.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.baidumap.RoutePlanDemo;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.HtmlImageGetter;
import com.daltafen.util.ImageTagHandler;
import com.selratro.csc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Shop_info_infoActivity extends Activity {
	private ImageButton go_shop;
	private Button returns;
	private TextView zonecenter;
	TextView title_shopinfo;
	RatingBar grade_shopinfo;
	TextView address_shopinfo;
	TextView distances;
	TextView htmlcontent_shopinfo;
	private TextView title2_shopinfo;
	ImageButton shop_phone;
	String tel;
	TextView shop_sale;
	private ImageButton title_btn;
	String shopLongitude;
	String shopLatitude;

	/******************* volley start *********************************/
	private void getJSONByVolley() {

		RequestQueue requestQueue = CardApplication.getRequestQueue(this);
		// The launching intent must carry extras with id; distances is shown as-is and is captured
		// as a final local for the callback.
		Bundle bundle = getIntent().getExtras();
		String id = bundle.getString("id");
		final String distanceText = bundle.getString("distances");
		
		Log.d("idididid", "--------------------id" + id);
		SharedPreferences sp = getSharedPreferences("ituser", MODE_PRIVATE);

		String uid = sp.getString("userId", "");

		String url = CommonUtil.getUrl() + "stores/cmsBusinessDetail";

		Map<String, Object> params = new HashMap<String, Object>();

		Map<String, String> headerParams = new HashMap<String, String>();
		headerParams.put("appId", "YOUR_APP_ID");
		headerParams.put("sign", "YOUR_SIGN");
		headerParams.put("version", "1.0");
		headerParams.put("timestamp", "20141013171958");

		Map<String, String> bodyParams = new HashMap<String, String>();
		// The body carries the shop id under the key ids; head holds the same fixed values as the
		// settings update check.
		bodyParams.put("ids", id);

		params.put("head", new JSONObject(headerParams));

		params.put("message", new JSONObject(bodyParams));

		JSONObject jobject = new JSONObject(params);
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.POST, url,
				jobject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						Log.d("23423423423432", "7777-----------------"
								+ response.toString());
						try {
							// Fields are read in order and a missing key throws JSONException,
							// which is only logged; views filled before the failing key keep their
							// new values, e.g. a response without zkxx still shows title and
							// address.
							JSONObject json = new JSONObject(
									response.toString());
							JSONObject message = new JSONObject(
									json.getString("message"));
							JSONObject cmsbussiness = new JSONObject(
									message.getString("cmsbussiness"));
							Log.d("rrrr", "-----------------"
									+ cmsbussiness.getString("title"));
							title_shopinfo.setText(cmsbussiness
									.getString("title"));
							address_shopinfo.setText(cmsbussiness
									.getString("address"));
							shop_sale.setText(cmsbussiness.getString("zkxx"));
							// Coordinates stay strings for the route button; both are null until
							// this point runs.
							shopLongitude=cmsbussiness.getString("longitude");
							shopLatitude=cmsbussiness.getString("latitude");
							String htmlContent = cmsbussiness.getString("htmlcontent");
							distances.setText(distanceText);

							// Html.fromHtml asks the HtmlImageGetter for each img source and
							// passes tags it does not know to the ImageTagHandler; both are given
							// this activity, and the getter also gets the target view.
							Spanned spans = Html.fromHtml(htmlContent, new HtmlImageGetter(
									Shop_info_infoActivity.this, htmlcontent_shopinfo),
									new ImageTagHandler(Shop_info_infoActivity.this));
							htmlcontent_shopinfo.setText(spans);
							Log.d("hhhhhhh", "-----------------" + htmlContent);
							htmlcontent_shopinfo
									.setMovementMethod(ScrollingMovementMethod
											.getInstance());

							// Only the last movement method stays set; LinkMovementMethod extends
							// ScrollingMovementMethod, so the text both scrolls and has clickable
							// links.
							htmlcontent_shopinfo
									.setMovementMethod(LinkMovementMethod
											.getInstance());

							// grade is read as a double and narrowed to float for the RatingBar.
							grade_shopinfo.setRating((float) cmsbussiness.getDouble("grade"));
							tel = cmsbussiness.getString("telephone");
							// Only a non-empty telephone makes the phone button visible; nothing
							// here hides it.
							if (!TextUtils.isEmpty(tel)) {
								shop_phone.setVisibility(View.VISIBLE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error.getMessage() != null) {
							Toast.makeText(Shop_info_infoActivity.this.getApplicationContext(),
									"连接异常", Toast.LENGTH_SHORT).show();
						} else if (error.networkResponse == null) {
							Toast.makeText(Shop_info_infoActivity.this.getApplicationContext(),
									"网络异常", Toast.LENGTH_SHORT).show();
						}

					}
				});
		// Same policy as the update check: 12 s first attempt, one retry at 24 s.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));

		requestQueue.add(jsonObjReq);

	}

	/******************* volley end *********************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_info_info);
		// The request is queued before the views below are bound; Volley posts the response to the
		// main thread, so the handler runs after onCreate finishes and the view fields are already
		// set.
		getJSONByVolley();

		zonecenter = (TextView) findViewById(R.id.zonecenter);
		zonecenter.setText("商户详情页");
		returns = (Button) findViewById(R.id.returns);
		returns.setVisibility(View.VISIBLE);
		title_btn = (ImageButton) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);

		title_shopinfo = (TextView) findViewById(R.id.title_shopinfo);
		address_shopinfo = (TextView) findViewById(R.id.address_shopinfo);
		distances= (TextView) findViewById(R.id.distances);
		htmlcontent_shopinfo = (TextView) findViewById(R.id.htmlcontent_shopinfo);
		grade_shopinfo = (RatingBar) findViewById(R.id.grade_shopinfo);
		shop_sale = (TextView) findViewById(R.id.shop_sale);
		returns = (Button) findViewById(R.id.returns);
		returns.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		shop_phone = (ImageButton) findViewById(R.id.shop_phone);
		shop_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call; tel is whatever the last response set, or null before one arrives.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + tel));
				Log.d("", "telephone555555555555" + tel);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Shop_info_infoActivity.this.startActivity(intent);
			}

		});
		go_shop = (ImageButton) findViewById(R.id.go_shop);
		go_shop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Passes the shop coordinates to the route screen as string extras; before the
				// response arrives both extras are null.
				Intent intent = new Intent(Shop_info_infoActivity.this,
						RoutePlanDemo.class);
				Bundle b = new Bundle();
				b.putString("longitude",shopLongitude);
				b.putString("latitude", shopLatitude);
				intent.putExtras(b);
				startActivity(intent);
			}

		});
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

}
