/*
 * Runs off the main thread for cancelAll, cancelling the client's current connection if one has
 * been created.
 */
package com.belvaza.net;

/**
 * 取消网络连接的执行
 */
class CancelRequestThread extends Thread {
	final BaseNetClient client;

	CancelRequestThread(BaseNetClient client) {
		super();
		this.client = client;
	}

	@Override
	public void run() {
		if (client.connection != null) {
			client.connection.cancel();
		}
	}

}
