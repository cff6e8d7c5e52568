/*
 * Hosts the main screen: a content container with a left menu and a right secondary menu. onCreate
 * registers a ChangeHandler with the application before building the layout and placing the home
 * fragment. Other screens then send that handler a page index to swap the container's fragment and
 * close the menus.
 */
package com.daltafen.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.daltafen.Wallet.WalletActivity;
import com.daltafen.application.CardApplication;
import com.daltafen.inews.NewsMainActivity;
import com.daltafen.msgcenter.HavefunFragment;
import com.daltafen.ordercard.OrderCardActivity;
import com.daltafen.slidingmenu.MenuLeftGridFragment;
import com.daltafen.slidingmenu.MenuRightFragment;
import com.daltafen.util.FragmentSwitcher;
import com.lxh.slidingmenu.lib.app.SlidingFragmentActivity;
import com.selratro.csc.R;

/**
 * 主界面：内容在 container 中，左边菜单和右边菜单在两侧
 */
public class MyZoneActivity extends SlidingFragmentActivity {
	/** 当前的主界面 */
	public static MyZoneActivity MyZone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static field points at the most recently created instance.
		MyZone = this;
		// 菜单在 onActivityCreated 中读取 ChangeHandler，所以先注册
		((CardApplication) getApplication()).setChangeHandler(new ChangeHandler());
		setContentView(R.layout.activity_myzone);
		setBehindContentView(R.layout.menu_frame);
		getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
		getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new MenuLeftGridFragment())
				.replace(R.id.menu_frame_two, new MenuRightFragment())
				.replace(R.id.container, new NewZoneActivity()).commit();
	}

	/**
	 * 切换 container 中的内容，what 为界面编号
	 */
	public class ChangeHandler extends Handler {
		/**
		 * Indexed by msg.what. NewsMainActivity appears at both 2 and 9. Indexes 7 and 8 are
		 * TelephoneFeeChargingActivity and HeartSoundActivity, which NewZoneActivity sends.
		 */
		private final Class<?>[] pages = { WorkGuideActivity.class,
				NewZoneActivity.class, NewsMainActivity.class,
				List_RimActivity.class, ListViewInfoActivity.class,
				HavefunFragment.class, OrderCardActivity.class,
				TelephoneFeeChargingActivity.class, HeartSoundActivity.class,
				NewsMainActivity.class, PeoplePhoneActivity.class,
				FriendlyLinkFragment.class, ScanCitizenCardActivity.class,
				WalletActivity.class };

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Indexes outside the array are ignored instead of throwing
			// ArrayIndexOutOfBoundsException.
			if (msg.what < 0 || msg.what >= pages.length) {
				return;
			}
			Bundle args = null;
			if (pages[msg.what] == NewsMainActivity.class) {
				args = new Bundle();
				// msgType is 0 for index 2 and 1 for index 9, the only other NewsMainActivity
				// slot.
				args.putInt("msgType", msg.what == 2 ? 0 : 1);
			}
			FragmentSwitcher.showFragmentByClass(getSupportFragmentManager(),
					R.id.container, (Class<? extends Fragment>) pages[msg.what],
					args, false);
			// Slides any open menu away so the new page is visible.
			getSlidingMenu().showContent();
		}
	}
}
