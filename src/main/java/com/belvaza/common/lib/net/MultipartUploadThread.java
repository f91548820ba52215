/*
 * Runs postMultipart off the calling thread and hands the result to the callback on this thread,
 * saying nothing if the client was cancelled by then.
 */
package com.belvaza.common.lib.net;

import java.util.List;

class MultipartUploadThread extends Thread {

	private final DefaultNetClient client;
	
	/**
	 * Raw lists passed straight to postMultipart, which expects String and File parts
	 * respectively.
	 */
	private final List textParts, fileParts;
	
	private final ResponseCallback callback;
	
	MultipartUploadThread(DefaultNetClient client, List textParts, List fileParts, ResponseCallback callback) {
		this.client = client;
		this.textParts = textParts;
		this.fileParts = fileParts;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			NetResponse response = client.postMultipart(textParts, fileParts);
			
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
