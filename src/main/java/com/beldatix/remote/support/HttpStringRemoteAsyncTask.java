/*
 * Delivers remote responses as text by decoding the processed response bytes with the platform
 * default charset.
 */
package com.beldatix.remote.support;

import com.beldatix.remote.TaskCallback;

public class HttpStringRemoteAsyncTask extends HttpRemoteAsyncTask {
	
	public HttpStringRemoteAsyncTask(TaskCallback callback) {
		super(callback);
	}
	
	@Override
	protected Object decodeBytes(byte[] bytes) {
		return bytesToString(bytes);
	}

	protected String bytesToString(byte[] bytes) {
		return new String(bytes);
	}
}
