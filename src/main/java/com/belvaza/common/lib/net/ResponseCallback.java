/*
 * Receives a request's outcome on the worker thread: onSuccess with the response, or onError.
 */
package com.belvaza.common.lib.net;

public interface ResponseCallback {

	public void onSuccess(NetResponse response);
	
	public void onError(NetException e);
}
