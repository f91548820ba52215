/*
 * Posted to the main thread by SingleRequestThread; passes the exception to the callback unless
 * the client was cancelled.
 */
package com.belvaza.net;

/**
 * 当前请求失败之后的回调
 */
class SingleErrorRunnable implements Runnable {
	final SingleRequestThread thread;
	final Exception e;

	SingleErrorRunnable(SingleRequestThread thread, Exception e) {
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
