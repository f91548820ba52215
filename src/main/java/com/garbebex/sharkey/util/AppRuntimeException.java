/*
 * Unchecked counterpart of the application exception: the four constructors forward message and
 * cause to RuntimeException, so callers need not declare it.
 */
package com.garbebex.sharkey.util;

public class AppRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 5862111837987163228L;

	public AppRuntimeException() {
		super();
	}

	public AppRuntimeException(String detailMessage) {
		super(detailMessage);
	}

	public AppRuntimeException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public AppRuntimeException(Throwable throwable) {
		super(throwable);
	}
}
