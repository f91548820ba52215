/*
 * Posted on each send progress report; refreshes the chat view on the handler's thread.
 */
package com.belvaza.imnew.chat.helpdesk;

class ProgressRunnable implements Runnable {
	final HelpdeskSendCallback callback;

	ProgressRunnable(HelpdeskSendCallback callback) {
		this.callback = callback;
	}

	public void run() {
		callback.presenter.view.onRefresh();
	}
}
