/*
 * Read-only view of a completed response: status code, reason phrase, raw body bytes and headers.
 */
package com.belvaza.common.lib.net;

import java.util.Map;

public interface NetResponse {
	
	public byte[] getBody();
	
	public int getCode();
	
	public String getMessage();

	public Map<String, String> getHeaders();

}
