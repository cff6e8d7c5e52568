/*
 * Builds the left sliding menu from a layout that is inflated once, and makes this fragment the
 * click listener of each row once the activity exists. onClick branches on the clicked row's id.
 * It can toggle the sliding menu, start the capture, List_RimActivity, feedback or NewZoneActivity
 * screens, or show an update dialog. It can also log out by clearing the "user" preferences and
 * ending the process.
 */
package com.daltafen.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltafen.options.FeedbackActivity;
import com.daltafen.refreshView.CustomDialog;
import com.daltafen.ui.List_RimActivity;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.ui.NewZoneActivity;
import com.google.zxing.CaptureActivity;
import com.selratro.csc.R;

/**
 * 左边
 */
public class MenuLeftFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private RelativeLayout toggleLayout, scanLayout, rimLayout, updateLayout,
			feedbackLayout, newZoneLayout, helpLayout, logoutLayout;
	CustomDialog updateDialog;
	private TextView confirmText;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// getView() returns the tree only after onCreateView has run, which is why this is called
		// from onActivityCreated.
		View view = getView();
		toggleLayout = (RelativeLayout) view.findViewById(R.id.llayout001);
		scanLayout = (RelativeLayout) view.findViewById(R.id.llayout002);
		rimLayout = (RelativeLayout) view.findViewById(R.id.llayout003);
		updateLayout = (RelativeLayout) view.findViewById(R.id.llayout004);
		feedbackLayout = (RelativeLayout) view.findViewById(R.id.llayout005);
		newZoneLayout = (RelativeLayout) view.findViewById(R.id.llayout006);
		helpLayout = (RelativeLayout) view.findViewById(R.id.llayout007);
		logoutLayout = (RelativeLayout) view.findViewById(R.id.llayout008);

		toggleLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		rimLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		newZoneLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.llayout001:
			((MyZoneActivity) getActivity()).getSlidingMenu().toggle();
			break;
		case R.id.llayout002:
			// 扫描二维码
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			Bundle bundle = new Bundle();
			// The capture screen receives the integer 200 under the key "type".
			bundle.putInt("type", 200);
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		case R.id.llayout003:
			Intent rimIntent = new Intent(getActivity(), List_RimActivity.class);
			startActivity(rimIntent);

			break;
		case R.id.llayout004:
			// 更新
			updateDialog = new CustomDialog(getActivity(), R.style.customDialog,
					R.layout.update_version);
			updateDialog.show();
			// The lookup comes after show(), which creates the dialog the first time, so its views
			// exist when searched.
			confirmText = (TextView) updateDialog.findViewById(R.id.cc);
			confirmText.setOnClickListener(new DismissClickListener(this));
			break;
		case R.id.llayout005:
			// 反馈
			startActivity(new Intent(getActivity(), FeedbackActivity.class));
			break;
		case R.id.llayout006:

			startActivity(new Intent(getActivity(), NewZoneActivity.class));

			break;
		// commit() writes synchronously, so the cleared "user" preferences reach storage before
		// System.exit ends the process.
		case R.id.llayout008:
			// 注销
			SharedPreferences.Editor shareEditor = getActivity()
					.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
			shareEditor.clear();
			shareEditor.commit();
			MyZoneActivity.MyZone.finish();
			System.exit(0);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Later calls return the same tree instead of inflating a new one. attachToRoot is false
		// because the fragment manager adds the view to the container itself.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.sliding_menu, container,
					false);
		}
		return rootView;
	}
}
