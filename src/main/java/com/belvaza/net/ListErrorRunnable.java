/*
 * Posted to the main thread by ListRequestThread; hands the exception to the request's callback
 * unless the client has been cancelled.
 */
package com.belvaza.net;

/**
 * 当前请求失败之后的回调
 */
class ListErrorRunnable implements Runnable {
	final ListRequestThread thread;
	final Exception e;

	ListErrorRunnable(ListRequestThread thread, Exception e) {
		super();
		this.thread = thread;
		this.e = e;
	}

	@Override
	public void run() {
		if (!thread.client.cancelled) {
			thread.callback.onError(e);
		}
	}
}
