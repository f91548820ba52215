/*
 * Holds one response's status code, reason phrase, body bytes and header map exactly as passed to
 * the constructor; there are no setters, and the getters hand back the same array and map
 * references without copying.
 */
package com.belvaza.common.lib.net;

import java.util.Map;

public class BasicNetResponse implements NetResponse {

	private int code;
	
	private String message;

	private byte[] body;
	
	private Map<String, String> headers;

	public BasicNetResponse(int code, String message, byte[] body, Map<String, String> headers) {
		this.code = code;
		this.message = message;
		this.body = body;
		this.headers = headers;
	}

	@Override
	public byte[] getBody() {
		return body;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}
}
