/*
 * Posted after a successful send; refreshes the chat view on the handler's thread.
 */
package com.belvaza.imnew.chat.helpdesk;

class SuccessRunnable implements Runnable {
	final HelpdeskSendCallback callback;

	SuccessRunnable(HelpdeskSendCallback callback) {
		this.callback = callback;
	}

	public void run() {
		callback.presenter.view.onRefresh();
	}
}
