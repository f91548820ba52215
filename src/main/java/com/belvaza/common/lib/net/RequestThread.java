/*
 * Runs one execute call on its own thread and passes the response or NetException to the callback
 * from that thread. Once the client is cancelled, neither callback method is called, so a caller
 * waiting for a result after cancel hears nothing.
 */
package com.belvaza.common.lib.net;

import java.util.Map;

class RequestThread extends Thread {

	private final DefaultNetClient client;
	
	private final String url, method, body;
	
	/**
	 * For GET these are the query parameters that execute appends to the URL.
	 */
	private final Map headers;
	
	private final ResponseCallback callback;
	
	RequestThread(DefaultNetClient client, String url, String method, Map headers, String body, ResponseCallback callback) {
		this.client = client;
		this.url = url;
		this.method = method;
		this.headers = headers;
		this.body = body;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			NetResponse response = client.execute(url, method, headers, body);
			
			if (!client.isCancelled() && callback != null) {
				callback.onSuccess(response);
			}
		} catch (NetException e) {
			e.printStackTrace();
			
			if (!client.isCancelled() && callback != null) {
				callback.onError(e);
			}
		}
	}
}
