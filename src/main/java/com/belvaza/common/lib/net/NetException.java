/*
 * Carries a network failure along with an int code.
 */
package com.belvaza.common.lib.net;

/**
 * 网络请求失败：code 为 HTTP 状态码，-1 表示请求未完成（取消、连接失败等）
 */
public class NetException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public NetException(int code, String message) {
		super(message);
		this.code = code;
	}

	public NetException(int code, Exception cause) {
		// The message is copied from the cause, and becomes null when the cause is null.
		super(cause == null ? null : cause.getMessage(), cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
