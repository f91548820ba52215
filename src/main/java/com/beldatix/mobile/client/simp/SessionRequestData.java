/*
 * Base class for requests that carry a session id; the id is filled from the stored login token
 * when it has not been set.
 */
package com.beldatix.mobile.client.simp;

import android.text.TextUtils;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.RequestData;

/**
 * 需要登录会话的请求，会话号取自当前登录令牌
 */
public abstract class SessionRequestData implements RequestData {

	private static final long serialVersionUID = 1L;

	private String sessionId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * 没有设置会话号时取登录令牌；仍然没有则说明未登录
	 */
	protected void checkSession() {
		// checkSession must run before sending. An id set explicitly wins; otherwise the token is
		// copied in, and if both are empty it throws IllegalStateException.
		if (TextUtils.isEmpty(sessionId)) {
			sessionId = ApplicationPreference.getInstance().getToken();
		}
		if (TextUtils.isEmpty(sessionId)) {
			throw new IllegalStateException("no session: not logged in");
		}
	}
}
