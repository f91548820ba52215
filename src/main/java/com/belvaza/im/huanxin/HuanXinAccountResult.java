/*
 * Holds the customer-service chat account's username and password as plain bean properties, which
 * fastjson fills by name and which can be passed along in serialized form.
 */
package com.belvaza.im.huanxin;

import java.io.Serializable;

/**
 * 客服聊天（环信）账号
 */
public class HuanXinAccountResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
