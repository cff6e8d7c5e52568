/*
 * Home page fragment: the title buttons open the host's sliding menus, and five shortcut buttons
 * lead to other features. Two of them switch the main container by sending a page index to the
 * application's ChangeHandler. The other three start activities only after hasCard confirms a
 * login and a bound citizen card. The view is inflated once and cached in mView.
 */
package com.daltafen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daltafen.application.CardApplication;
import com.daltafen.partnercard.RechargeWayActivity;
import com.daltafen.pay.OpenCardAccount;
import com.daltafen.pay.SignContractOne;
import com.daltafen.util.UserPrefs;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.selratro.csc.R;

/**
 * 首页
 */
public class NewZoneActivity extends Fragment implements View.OnClickListener {

	private TextView myzone_name;
	private ImageButton titleBtn;
	private ImageButton msgBtn;
	private View mView;

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public NewZoneActivity() {
		super();
	}

	//标题栏公用
	private void initView() {
		myzone_name = (TextView) mView.findViewById(R.id.myzone_name);
		myzone_name.setText("首页");
		titleBtn = (ImageButton) mView.findViewById(R.id.myzone_option);
		// The fragment itself handles every click set here and in init, dispatching on the view id
		// in onClick.
		titleBtn.setOnClickListener(this);
		/*标题右按钮*/
		msgBtn = (ImageButton) mView.findViewById(R.id.myzone_msg);
		msgBtn.setOnClickListener(this);
	}

	private void init() {
		((Button) mView.findViewById(R.id.start_home_tel)).setOnClickListener(this);
		((Button) mView.findViewById(R.id.start_home_heart)).setOnClickListener(this);
		((Button) mView.findViewById(R.id.start_home_partner)).setOnClickListener(this);
		((Button) mView.findViewById(R.id.start_home_open_account)).setOnClickListener(this);
		((Button) mView.findViewById(R.id.start_home_bind_card)).setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.start_new_zone, container, false);
			initView();
			init();
		}
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myzone_option:
			showLeftMenu(v);
			break;
		case R.id.myzone_msg:
			showRightMenu(v);
			break;
		case R.id.start_home_tel:
			// 话费充值
			((CardApplication) getActivity().getApplication()).getChangeHandler().sendEmptyMessage(7);
			break;
		case R.id.start_home_heart:
			// 市民心声
			((CardApplication) getActivity().getApplication()).getChangeHandler().sendEmptyMessage(8);
			break;
		case R.id.start_home_partner:
			// 伴侣卡充值
			if (!hasCard()) break;
			Intent intent = new Intent(getActivity(), RechargeWayActivity.class);
			// The recharge screen receives the stored citizen card id under the key "rec".
			intent.putExtra("rec", UserPrefs.getCitizenCardId(getActivity()));
			startActivity(intent);
			break;
		case R.id.start_home_open_account:
			// 开通消费账户
			if (!hasCard()) break;
			startActivity(new Intent(getActivity(), OpenCardAccount.class));
			break;
		case R.id.start_home_bind_card:
			// 绑定银行卡
			if (!hasCard()) break;
			startActivity(new Intent(getActivity(), SignContractOne.class));
			break;
		}
	}

	/**
	 *  伴侣卡、消费账户和银行卡要先登录并绑定市民卡，否则提示
	 */
	private boolean hasCard() {
		// Login is checked first: a logged-in user with an empty card id gets the bind-card tip,
		// and tip is null only when both values are non-empty.
		String tip = UserPrefs.getUserId(getActivity()).isEmpty() ? "你还未登录账号,请先登录"
				: UserPrefs.getCitizenCardId(getActivity()).isEmpty() ? "你还未绑定市民卡,请先绑定市民卡" : null;
		if (tip != null) {
			Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
		}
		// True only when no tip was shown, so each caller can break out of its case with nothing
		// more to do.
		return tip == null;
	}

	/**
	 *  返回标题按钮侧拉
	 */
	public void showLeftMenu(View v) {
		// Works only when hosted by a SlidingFragmentActivity; otherwise the cast throws.
		SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
		sfa.getSlidingMenu().showMenu();
	}

	/**
	 *  返回信息按钮侧拉
	 */
	public void showRightMenu(View v) {
		SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
		sfa.getSlidingMenu().showSecondaryMenu();
	}
}
