/*
 * Runs on the main thread: if the client was not cancelled, calls onSuccess with the result data
 * when the parsed status is true, otherwise onFailure with the result message.
 */
package com.belvaza.net;

import com.beldatix.mobile.client.ResponseData;

/**
 * 当前请求成功以后的回调
 */
class SingleSuccessRunnable implements Runnable {
	final SingleRequestThread thread;
	final ResponseData data;

	SingleSuccessRunnable(SingleRequestThread thread, ResponseData respData) {
		super();
		this.thread = thread;
		this.data = respData;
	}

	@Override
	public void run() {
		if (!thread.client.cancelled) {
			if (data.getResultStatus()) {
				thread.callback.onSuccess(data.getResultData());
			} else {
				thread.callback.onFailure(data.getResultMessage());
			}
		}
	}

}
