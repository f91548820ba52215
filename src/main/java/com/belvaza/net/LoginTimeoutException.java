/*
 * Unchecked exception that login throws with the server message when automatic login fails.
 */
package com.belvaza.net;

/**
 * 
 * <p>
 * 登录失效异常（自动登录失败时抛出）
 * 
 */
public class LoginTimeoutException extends RuntimeException {

	public LoginTimeoutException(String message) {
		super(message);
	}
}
