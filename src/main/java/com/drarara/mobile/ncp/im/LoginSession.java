/*
 * Holds the logged-in user's id and custom id, both fixed at construction.
 */
package com.drarara.mobile.ncp.im;

/**
 * 聊天服务使用的登录用户标识
 */
public class LoginSession {

	private final long userId;
	private final long customId;

	public LoginSession(long userId, long customId) {
		this.userId = userId;
		this.customId = customId;
	}

	public long getUserId() {
		return userId;
	}

	public long getCustomId() {
		return customId;
	}
}
