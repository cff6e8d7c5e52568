/*
 * Stand-in for the map route renderer (com.baidumap.RoutePlanDemo on the Baidu map SDK), which is
 * not served. It shows the route as text: the start is the last position that LocationService
 * holds, the end is the String extras "longitude" and "latitude" (either may be missing).
 */
package com.baidumap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selratro.csc.R;

public class RoutePlanDemo extends Activity {
	private Button returns;
	private ImageButton title_btn;
	private TextView zonecenter;
	private TextView startView, endView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_route_plan);

		zonecenter = (TextView) findViewById(R.id.zonecenter);
		zonecenter.setText("路线规划");
		returns = (Button) findViewById(R.id.returns);
		returns.setVisibility(View.VISIBLE);
		returns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_btn = (ImageButton) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);

		// 起点：当前位置
		LocationService location = LocationService.getInstance();
		startView = (TextView) findViewById(R.id.content_route_start);
		startView.setText("起点：经度 " + location.longitude + "，纬度 " + location.latitude);

		// 终点：目的地坐标
		String endLongitude = null, endLatitude = null;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			endLongitude = extras.getString("longitude");
			endLatitude = extras.getString("latitude");
		}
		endView = (TextView) findViewById(R.id.content_route_end);
		if (endLongitude == null || endLatitude == null) {
			endView.setText("终点：位置未知");
		} else {
			endView.setText("终点：经度 " + endLongitude + "，纬度 " + endLatitude);
		}
	}
}
