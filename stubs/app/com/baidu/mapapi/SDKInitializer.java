/*
 * Stand-in for the map SDK's initializer (com.baidu.mapapi), which is not served. The app calls it
 * once from Application.onCreate; there is no map engine here to start.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
		// nothing to start: routes are shown by the com.baidumap.RoutePlanDemo stand-in
	}
}
