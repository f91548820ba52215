/*
 * Receives a send result from the chat SDK and posts a refresh Runnable to the presenter's
 * Handler, so the view is touched on the thread that Handler belongs to.
 */
package com.belvaza.imnew.chat.helpdesk;

import com.hyphenate.helpdesk.callback.Callback;
import com.belvaza.utils.Logger2;

class HelpdeskSendCallback implements Callback {
	final HelpdeskChatPresenter presenter;

	HelpdeskSendCallback(HelpdeskChatPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess() {
		presenter.handler.post(new SuccessRunnable(this));
	}

	@Override
	public void onError(int i, String s) {
		// Only failures are logged, with the SDK's error code and text.
		Logger2.writeFileAsync("环信消息发送失败：(" + i + ")" + s);
		presenter.handler.post(new ErrorRunnable(this));

	}

	@Override
	public void onProgress(int i, String s) {
		presenter.handler.post(new ProgressRunnable(this));

	}

}
