/*
 * Right sliding menu fragment that builds five entry rows and a login area. Each click goes to
 * another activity, to a message on the shared changeHandler, or to a login or bind dialog when
 * the user lacks a login or a citizen card. onCreateView inflates the layout once;
 * onActivityCreated then wires the views and shows either the login button or a masked mobile
 * number. It also registers a MenuRightHandler with CardApplication so that a later message 16 can
 * switch the login area. changeHandler is also fetched there, so clicks that send messages need
 * onActivityCreated to have run.
 */
package com.daltafen.slidingmenu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltafen.application.CardApplication;
import com.daltafen.msgcenter.MsgCenterAdapter;
import com.daltafen.ui.MyZoneActivity;
import com.daltafen.ui.MyZoneActivity.ChangeHandler;
import com.daltafen.ui.SettingActivity;
import com.daltafen.userloginandregister.LoginUserActivity;
import com.daltafen.util.UserPrefs;
import com.google.zxing.CaptureActivity;
import com.selratro.csc.R;

public class MenuRightFragment extends Fragment implements View.OnClickListener {
	/**
	 * Cached so that repeated onCreateView calls return the same inflated view instead of
	 * inflating again.
	 */
	private View rootView = null;

	private RelativeLayout cardLayout;
	private RelativeLayout recordLayout;
	private RelativeLayout msgCenterLayout;
	private RelativeLayout scanLayout;
	private RelativeLayout settingLayout;

	/**
	 * Package-private so that MenuRightHandler can swap these two views after a login.
	 */
	Button loginButton;
	TextView loginText;

	/**
	 * Taken from CardApplication in onActivityCreated and null until then.
	 */
	ChangeHandler changeHandler = null;

	private MenuRightHandler handler = null;
	private CardApplication app = null;

	/**
	 * Uses getView(), so it works only after onCreateView has returned rootView. The fragment
	 * itself listens to all five rows and the login button, and onClick tells them apart by id.
	 */
	private void initViews() {
		View view = getView();
		cardLayout = (RelativeLayout) view.findViewById(R.id.new_llayout001);
		recordLayout = (RelativeLayout) view.findViewById(R.id.new_llayout002);
		msgCenterLayout = (RelativeLayout) view
				.findViewById(R.id.new_llayout003);
		scanLayout = (RelativeLayout) view.findViewById(R.id.new_llayout004);
		settingLayout = (RelativeLayout) view.findViewById(R.id.new_llayout005);


		loginButton = (Button) view.findViewById(R.id.user_login_btn);
		loginText = (TextView) view.findViewById(R.id.user_login_tv);


		cardLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		msgCenterLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);

		loginButton.setOnClickListener(this);
	}

	/**
	 * The positive button opens login through RightLoginDialogListener, and the negative one does
	 * nothing but close the dialog.
	 */
	private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("你还未登录账号,请先登录");
        builder.setPositiveButton("登录", new RightLoginDialogListener(this));
        builder.setNegativeButton("取消", new RightLoginCancelListener(this));
        builder.create().show();	
	}
	
	/**
	 * The positive button sends message 12, the same message the card row sends directly, and then
	 * shows the content.
	 */
	private void showBindDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("你还未绑定市民卡,请先绑定市民卡");
        builder.setPositiveButton("绑定", new RightBindDialogListener(this));
        builder.setNegativeButton("取消", new RightBindCancelListener(this));
        builder.create().show();	
	}
	   
	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initViews();

		// Login state is a non-empty stored user id. The masked name needs a mobile of at least 11
		// characters, or substring throws; for example, 12345678901 becomes 123****8901.
		if (!UserPrefs.getUserId(getActivity()).isEmpty()) {// 已登录
			loginButton.setVisibility(View.GONE);
			loginText.setVisibility(View.VISIBLE);
			loginText.setText("用户名 : "
					+ UserPrefs.getMobile(getActivity()).substring(0, 3)
					+ "****"
					+ UserPrefs.getMobile(getActivity()).substring(7, 11));
		} else {// 未登录
			loginText.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
		}
		// The handler is created and registered here so that it refers to this fragment instance
		// and its views.
		app = (CardApplication) getActivity().getApplication();
		handler = new MenuRightHandler(this);
		app.setMenuRightHandler(handler);
		changeHandler = app.getChangeHandler();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_login_btn:
			startActivity(new Intent(getActivity(), LoginUserActivity.class));
			((MyZoneActivity)getActivity()).getSlidingMenu().showContent();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_no);
			break;
		// For the card row, a logged-out user gets the login dialog and a card status of activity
		// or binded gets a toast; only when neither applies is message 12 sent.
		case R.id.new_llayout001://绑定市民卡
			if (UserPrefs.getUserId(getActivity()).isEmpty()) {
				
				this.showLoginDialog();
				
				return;
			}
			if (UserPrefs.getCitizenCardStatus(getActivity()).equals("activity")||UserPrefs.getCitizenCardStatus(getActivity()).equals("binded")) {
				Toast.makeText(getActivity().getApplicationContext(),
						"您已绑定过市民卡",
						Toast.LENGTH_SHORT).show();
				return;
			}
			changeHandler.sendEmptyMessage(12);// 绑定市民卡
			((MyZoneActivity)getActivity()).getSlidingMenu().showContent();
			break;
		// Needs both a login and a stored citizen card id, checked in that order, before it sends
		// message 13.
		case R.id.new_llayout002:
			if (UserPrefs.getUserId(getActivity()).isEmpty()) {
				
				this.showLoginDialog();
				
				return;
			}
			
			if (UserPrefs.getCitizenCardId(getActivity()).isEmpty()) {
				
				this.showBindDialog();
				
				return;
			}
			changeHandler.sendEmptyMessage(13);
			
			((MyZoneActivity)getActivity()).getSlidingMenu().showContent();
			break;
		case R.id.new_llayout003://消息中心
			if (UserPrefs.getUserId(getActivity()).isEmpty()) {
				
				this.showLoginDialog();
				
				return;
			}
			startActivity(new Intent(getActivity(), MsgCenterAdapter.class));
			break;
		// Scanning needs no login and passes type 400, while the left menu's scan entry passes
		// 200.
		case R.id.new_llayout004://扫一扫
			Intent scanIntent = new Intent(getActivity(),CaptureActivity.class);
			 Bundle bun = new Bundle();
			 bun.putInt("type", 400);
			 scanIntent.putExtras(bun);
			startActivity(scanIntent);
			break;
		case R.id.new_llayout005://设置
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// inflate is called with attachToRoot false, so the fragment manager adds the view to
		// container itself.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.right_sliding_menu, container,
					false);
		}
		return rootView;
	}

}
