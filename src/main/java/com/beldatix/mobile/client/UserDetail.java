/*
 * Serializable bean holding the logged-in user's id and name, set and read through plain getters
 * and setters.
 */
package com.beldatix.mobile.client;

import java.io.Serializable;

/**
 * 登录用户的基本信息
 */
public class UserDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
