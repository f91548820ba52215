// Stand-in for the Xiaomi account sign-in SDK, which no registry serves: a sign-in result.
package com.xiaomi.account.openauth;

public class XiaomiOAuthResults {
	private final String accessToken;

	public XiaomiOAuthResults(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
