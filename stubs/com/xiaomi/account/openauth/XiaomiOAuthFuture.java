// Stand-in for the Xiaomi account sign-in SDK, which no registry serves: the pending sign-in; sign-in is not available, so the result is null.
package com.xiaomi.account.openauth;

public class XiaomiOAuthFuture<V> {
	private final V result;

	XiaomiOAuthFuture(V result) {
		this.result = result;
	}

	public V getResult() {
		return result;
	}
}
