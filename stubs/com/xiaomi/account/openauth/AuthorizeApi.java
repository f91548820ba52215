// Stand-in for the Xiaomi account sign-in SDK, which no registry serves: the account server is not available.
package com.xiaomi.account.openauth;

import java.io.IOException;

public final class AuthorizeApi {
	private AuthorizeApi() {
	}

	public static String doHttpGet(String path, long clientId, String accessToken) throws IOException {
		throw new IOException("xiaomi account service not available");
	}
}
