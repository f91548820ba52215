/*
 * Reports connectivity from the active network and reads a whole response stream into a String.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 网络状态与读取响应
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Only the active network counts, so a connected Wi-Fi that is not the active one gives
		// false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated as no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** 按 UTF-8 读完整个流并关闭它 */
	public static String readStreamToString(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// All bytes are collected before decoding, so a UTF-8 character split across two
			// 4096-byte reads still decodes correctly.
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// The stream is closed even when a read throws.
			in.close();
		}
	}
}
