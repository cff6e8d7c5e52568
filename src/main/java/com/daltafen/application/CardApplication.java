/*
 * Holds state shared across screens. It keeps one Volley request queue, created when first asked
 * for, and three handler references that components register and fetch through the setters and
 * getters. Its onCreate stores the news categories and initializes the Baidu map SDK and the
 * location service before any activity runs.
 */
package com.daltafen.application;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.baidumap.LocationService;
import com.daltafen.Wallet.CardRefreshHandler;
import com.daltafen.slidingmenu.MenuRightHandler;
import com.daltafen.ui.MyZoneActivity.ChangeHandler;

/*
 * Application 类
 */
public class CardApplication extends Application {
	/**
	 * Each handler stays null until some component registers it, so any getter can return null.
	 */
	private MenuRightHandler menuRightHandler = null;
	private CardRefreshHandler cardRefreshHandler = null;
	private ChangeHandler changeHandler = null;
	private RequestQueue requestQueue = null;

	/**
	 * 整个应用共用的volley请求队列，第一次使用时创建
	 */
	public static RequestQueue getRequestQueue(Context context) {
		// This cast needs this class declared as the application in the manifest; otherwise it
		// throws ClassCastException.
		CardApplication app = (CardApplication) context.getApplicationContext();
		if (app.requestQueue == null) {
			app.requestQueue = Volley.newRequestQueue(app);
		}
		return app.requestQueue;
	}

	public ChangeHandler getChangeHandler() {
		return changeHandler;
	}

	public void setCardRefreshHandler(CardRefreshHandler cardRefreshHandler) {
		this.cardRefreshHandler = cardRefreshHandler;
	}

	public void setMenuRightHandler(MenuRightHandler menuRightHandler) {
		this.menuRightHandler = menuRightHandler;
	}

	public void setChangeHandler(ChangeHandler changeHandler) {
		this.changeHandler = changeHandler;
	}

	public CardRefreshHandler getCardRefreshHandler() {
		return cardRefreshHandler;
	}

	public MenuRightHandler getMenuRightHandler() {
		return menuRightHandler;
	}

	/**
	 * 重写onCreate()方法
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		//设置类别
		CategoryManager.getInstance().setCategories(
				new String[] { "政务要闻", "县区热点", "部门工作" });
		SDKInitializer.initialize(this);
		LocationService.getInstance().init(getApplicationContext());
	}
}
