// Stand-in for the Umeng share/analytics SDK, which no registry serves: platform keys are only kept.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public final class PlatformConfig {
	static final Map<String, String[]> CONFIGS = new HashMap<String, String[]>();

	private PlatformConfig() {
	}

	public static void setWeixin(String id, String secret) {
		CONFIGS.put("weixin", new String[] { id, secret });
	}

	public static void setQQZone(String id, String key) {
		CONFIGS.put("qq", new String[] { id, key });
	}

	public static void setSinaWeibo(String key, String secret, String redirectUrl) {
		CONFIGS.put("sina", new String[] { key, secret, redirectUrl });
	}
}
