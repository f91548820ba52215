/*
 * Checked exception for application errors; each of the four constructors passes its message and
 * cause straight to Exception.
 */
package com.garbebex.sharkey.util;

public class AppException extends Exception {
	private static final long serialVersionUID = 9113499138502131374L;

	public AppException() {
		super();
	}

	public AppException(String detailMessage) {
		super(detailMessage);
	}

	public AppException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public AppException(Throwable throwable) {
		super(throwable);
	}
}
