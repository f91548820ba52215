/*
 * Wraps a Baidu LocationClient built on the application context. The constructor registers the
 * inner receiver and sets a scan span, so after start() fixes keep arriving until stop(). Each fix
 * is logged, then passed as latitude and longitude to the callback if one is set.
 */
package com.belvaza.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.Logger2;

public class LocationHelper {

	private LocationClient locationClient = null;
	private BDLocationListener locationListener = new LocationReceiver();
	private Context context;
	private LocationCallback callback;

	public LocationHelper() {
		this.context = SystemApplication.getAppContext();
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(locationListener);
		configureOptions();
	}

	private void configureOptions() {
		LocationClientOption option = new LocationClientOption();
		// 设置扫描的间隔0表示只扫描一次
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
	}

	public void start() {
		locationClient.start();
	}

	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			Logger2.writeFileAsync("--百度定位返回："+location.getLatitude()
					+"，"+location.getLongitude());
			Logger2.writeFileAsync("--百度定位返回："+location.getAddrStr());
			// Without a callback, fixes are still logged but go nowhere else.
			if (callback != null) {
				callback.onLocation(location.getLatitude(),location.getLongitude());
			}
		}

	}

	/**
	 * Can be set before or after start(); fixes that arrive before it is set are only logged.
	 */
	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	public static interface LocationCallback {
		public void onLocation(double lat, double lon);
	}

	public void stop() {
		locationClient.stop();
	}
}
