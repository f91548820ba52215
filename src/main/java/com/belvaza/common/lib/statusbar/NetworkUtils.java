package com.belvaza.common.lib.statusbar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态（init 时记下应用 Context）
 */
public final class NetworkUtils {

	private static Context appContext;

	private NetworkUtils() {
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	private static NetworkInfo activeNetwork() {
		if (appContext == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	/**
	 * @return WIFI、MOBILE 等网络类型名，无网络时为 NONE
	 */
	public static String getNetworkType() {
		NetworkInfo info = activeNetwork();
		return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
	}
}
