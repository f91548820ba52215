/*
 * Posted after a failed send; refreshes the chat view on the handler's thread.
 */
package com.belvaza.imnew.chat.helpdesk;

class ErrorRunnable implements Runnable {
	final HelpdeskSendCallback callback;

	ErrorRunnable(HelpdeskSendCallback callback) {
		this.callback = callback;
	}

	public void run() {
		callback.presenter.view.onRefresh();
	}
}
