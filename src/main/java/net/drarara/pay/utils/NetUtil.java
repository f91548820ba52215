/*
 * Network and device helpers: connectivity check, random nonce strings and dp-to-pixel conversion.
 */
package net.drarara.pay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.SecureRandom;

public class NetUtil {

	/**
	 * 62 characters; each nonce position is drawn uniformly from them with SecureRandom.
	 */
	private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as unavailable.
		return info != null && info.isConnected();
	}

	/** 32位随机字符串 */
	public static String createNonceStr() {
		StringBuilder sb = new StringBuilder(32);
		for (int i = 0; i < 32; i++) {
			sb.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
		}
		return sb.toString();
	}

	public static String getNonceStr() {
		return createNonceStr();
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28
		// pixels.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
