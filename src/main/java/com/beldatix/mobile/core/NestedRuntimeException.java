/*
 * Unchecked exception with three constructors: a default message, a caller-supplied message, or a
 * message plus a wrapped cause that is kept for stack traces.
 */
package com.beldatix.mobile.core;

public class NestedRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 7588454386902871695L;

	public NestedRuntimeException() {
		super("exception runtime.");
	}

	public NestedRuntimeException(String message) {
		super(message);
	}
	
	public NestedRuntimeException(String message,Throwable cause) {
		super(message,cause);
	}
}
