// Stand-in for the Umeng share/analytics SDK, which no registry serves: Base64 text encoding.
package com.umeng.socialize.net.utils;

public final class Base64 {
	private Base64() {
	}

	public static String encodeBase64String(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
