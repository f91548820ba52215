/*
 * Gives every NetClient its shared plumbing: the public get and post calls all target the stored
 * base URL and funnel into two hooks a subclass supplies, execute for blocking calls and
 * executeAsync for background threads. GET passes its query parameters in the headers slot with no
 * body, while POST passes null there plus the body string.
 */
package com.belvaza.common.lib.net;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractNetClient implements NetClient {
	
	protected final String methodGet = "GET", methodPost = "POST";
	
	private Map<String, String> headers = new HashMap<String, String>();
	
	/**
	 * Private and written only by cancel, so once true it stays true for this instance.
	 */
	private boolean cancelled;

	private String baseUrl;
	
	protected abstract NetResponse execute(String url, String method, Map<String, String> headers, String body) throws NetException;
	
	/**
	 * Adds '?' when the URL has none, or '&' when its query doesn't already end in '?', then joins
	 * key=value pairs with '&' in map order, unencoded. Example: "h/p?a=1" with {b=2} gives
	 * "h/p?a=1&b=2"; null or empty params return the URL unchanged.
	 */
	protected String appendQuery(String url, Map<String, String> params) {
		String result = url;
		
		if (params != null && !params.isEmpty()) {
			if (url.contains("?")) {
				if (!url.endsWith("?")) {
					result += "&";
				}
			} else {
				result += "?";
			}
			
			int count = 0;
			
			for (String key : params.keySet()) {
				if (count > 0) {
					result += "&";
				}
				
				result += key + "=" + params.get(key);
				
				count++;
			}
		}
		
		return result;
	}
	
	@Override
	public void cancel() {
		this.cancelled = true;
	}

	@Override
	public void postAsync(String body, ResponseCallback callback) {
		executeAsync(getBaseUrl(), methodPost, null, body, callback);
	}
	
	protected abstract void executeAsync(
					String url, 
					String method, 
					Map<String, String> headers, 
					String body, 
					ResponseCallback callback);

	@Override
	public void getAsync(Map<String, String> params, ResponseCallback callback) {
		executeAsync(getBaseUrl(), methodGet, params, null, callback);
	}

	@Override
	public NetResponse postSync(String body) throws NetException {
		return execute(getBaseUrl(), methodPost, null, body);
	}

	@Override
	public NetResponse getSync(Map<String, String> params) throws NetException {
		return execute(getBaseUrl(), methodGet, params, null);
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	
	protected String getBaseUrl() {
		return baseUrl;
	}

	@Override
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	protected Map<String, String> getHeaders() {
		return headers;
	}
}
