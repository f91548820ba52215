/*
 * Carries the result of a user login: account, password, nickname, token, the user detail object,
 * a map with integer keys and values for badges, and a list of role names. Setters return this for
 * chaining, and getters return the stored references unchanged.
 */
package com.beldatix.mobile.client.result;

import com.beldatix.mobile.client.UserDetail;

import java.util.List;
import java.util.Map;

/**
 * <pre> 
 * 用户登录结果包装类
 * </pre>
 */
public class ResultLogin {
	private UserDetail userDetail;
	private String account;
	private String password;
	private String nickname;
	private String token;
	/**
	 * Stays null until setBadges is called, so callers must check for null before reading it.
	 */
	private Map<Integer,Integer> badges = null;
	/**
	 * Also null until setRoles is called; the list passed in is stored, not copied.
	 */
	private List<String> roles = null;
	
	public ResultLogin setUserDetail(UserDetail userDetail) {
		this.userDetail = userDetail;
		return this;
	}
	
	public ResultLogin setAccount(String account) {
		this.account = account;
		return this;
	}
	
	public ResultLogin setRoles(List<String> roles) {
		this.roles = roles;
		return this;
	}
	
	public ResultLogin setBadges(Map<Integer,Integer> badges) {
		this.badges = badges;
		return this;
	}
	
	public List<String> getRoles() {
		return this.roles;
	}
	
	public ResultLogin setPassword(String password) {
		this.password = password;
		return this;
	}

	public Map<Integer,Integer> getBadges() {
		return this.badges;
	}
	
	public UserDetail getUserDetail() {
		return this.userDetail;
	}
	
	public ResultLogin setToken(String token) {
		this.token = token;
		return this;
	}
	
	public ResultLogin setNickname(String nickname) {
		this.nickname = nickname;
		return this;
	}
	
	public String getAccount() {
		return this.account;
	}
	
	public String getPassword() {
		return this.password;
	}

	public String getToken() {
		return this.token;
	}

	public String getNickname() {
		return this.nickname;
	}
}
