/*
 * Keeps the latest location fix in the "location" preferences. onCreate sets up the location
 * client and its listener. onStartCommand starts a single daemon timer that runs LocationTimerTask
 * once right away, guarded by running. The listener writes each good fix, and onDestroy clears
 * running, cancels the timer and detaches the client.
 */
package com.belvaza.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belvaza.utils.Logger2;

import java.util.Timer;

/**
 * 定位服务：定时请求位置，把最近一次成功的位置（经纬度、地址、城市）保存在 "location" 偏好中。
 */
public class LotionService extends Service {

	public static final String PREF_NAME = "location";

	LocationClient locationClient;
	/**
	 * Volatile because it is read and cleared from more than one thread. It is true while a timer
	 * is active.
	 */
	volatile boolean running;
	private Timer timer;

	private final BDLocationListener listener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only GPS and network fixes pass. Any other result is logged and dropped, so the
			// stored values stay at the last good fix.
			if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
					&& location.getLocType() != BDLocation.TypeNetWorkLocation)) {
				Logger2.debug("定位失败");
				return;
			}
			// Coordinates are stored as strings. time is the moment of saving in epoch
			// milliseconds, so a reader can tell how old the fix is. commit writes synchronously.
			getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
					.putString("latitude", String.valueOf(location.getLatitude()))
					.putString("longitude", String.valueOf(location.getLongitude()))
					.putString("address", location.getAddrStr())
					.putString("city", location.getCity())
					.putLong("time", System.currentTimeMillis()).commit();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Coordinates come in the bd09ll system, so readers must not treat them as plain WGS-84.
		option.setCoorType("bd09ll");
		// Needed for getAddrStr and getCity to return an address instead of null.
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(listener);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated starts while running are ignored, so only one timer exists at a time.
		if (!running) {
			running = true;
			// A daemon timer thread does not keep the process alive on its own.
			timer = new Timer("location", true);
			// A delay of 0 with no period runs the task once, immediately.
			timer.schedule(new LocationTimerTask(this), 0);
		}
		// The service is restarted if the system kills it. running is false in a new instance, so
		// the timer is scheduled again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		if (timer != null) {
			timer.cancel();
		}
		// Detach the listener before stopping, so no late fix is written after the service is
		// gone.
		locationClient.unRegisterLocationListener(listener);
		locationClient.stop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
