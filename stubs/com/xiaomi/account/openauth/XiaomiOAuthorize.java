// Stand-in for the Xiaomi account sign-in SDK, which no registry serves: sign-in is not available, so no token is given.
package com.xiaomi.account.openauth;

import android.app.Activity;

public class XiaomiOAuthorize {
	private Long appId;
	private String redirectUrl;
	private boolean keepCookies;

	public XiaomiOAuthorize setAppId(long appId) {
		this.appId = appId;
		return this;
	}

	public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
		return this;
	}

	public XiaomiOAuthorize setKeepCookies(boolean keepCookies) {
		this.keepCookies = keepCookies;
		return this;
	}

	public XiaomiOAuthFuture<XiaomiOAuthResults> startGetAccessToken(Activity activity) {
		return new XiaomiOAuthFuture<XiaomiOAuthResults>(null);
	}
}
