/*
 * Called when the contact load started in the presenter's constructor finishes; it only asks the
 * view to refresh.
 */
package com.belvaza.imnew.chat.helpdesk;

import com.belvaza.imnew.ChatFriendLoader;

/**
 * 客服联系人加载完成回调。
 */
class HistoryLoadCallback implements ChatFriendLoader.FriendsLoadCallback {
	final HelpdeskChatPresenter presenter;

	/**
	 * Constructor.
	 */
	HistoryLoadCallback(HelpdeskChatPresenter presenter) {
		this.presenter = presenter;
	}


	@Override
	public void onFinished() {
		presenter.view.onRefresh();
	}
}
