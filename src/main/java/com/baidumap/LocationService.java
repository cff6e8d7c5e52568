/*
 * Keeps one process-wide record of the device's last latitude and longitude. getInstance creates
 * the single instance under a class lock. init must be called with a Context for the values to
 * change: it takes the cached fix of each enabled provider, then registers this object for
 * updates. Each fix overwrites the previous one, so the latest update wins. Readers such as
 * OrderCardActivity read the public fields directly.
 */
package com.baidumap;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * 定位服务：保存 LocationManager 给出的最后位置，没有定位结果之前经纬度为 0.0
 */
public class LocationService implements LocationListener {

	private static LocationService instance;

	/** 最后一次定位的纬度 */
	public double latitude;
	/** 最后一次定位的经度 */
	public double longitude;

	private LocationService() {
	}

	public static synchronized LocationService getInstance() {
		if (instance == null) {
			instance = new LocationService();
		}
		return instance;
	}

	/**
	 * 开始定位：先取各定位方式已有的最后位置，再监听位置变化
	 */
	public void init(Context context) {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return;
		}
		List<String> providers = manager.getProviders(true);
		for (String provider : providers) {
			try {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					onLocationChanged(last);
				}
				// Asks for updates at least 60000 ms and 10 m apart, delivered on the main thread,
				// so onLocationChanged writes the fields from that thread.
				manager.requestLocationUpdates(provider, 60000, 10, this,
						Looper.getMainLooper());
			} catch (SecurityException e) {
				// 没有定位权限：经纬度保持不变
				Log.d("LocationService", "定位权限不足-----" + provider);
			} catch (IllegalArgumentException e) {
				Log.d("LocationService", "定位方式不可用-----" + provider);
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}
}
