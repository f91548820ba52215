/*
 * Appends a chat message received by broadcast in the "msg" extra to the help-desk chat view, then
 * marks the conversation read. Broadcasts flagged with "chatmenu" are always shown.
 */
package com.belvaza.imnew.chat.helpdesk;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.Message;
import com.belvaza.broadcast.ReceiverCallback;
import com.belvaza.imnew.model.a.EmChatItem;
import com.belvaza.utils.Logger2;
import com.zz.it.kefu_huanxin.KefuConfig;

/**
 * 环信客户端消息接收器
 */
class MessageReceiver implements ReceiverCallback {
	final HelpdeskChatPresenter presenter;

	/**
	 * Constructor.
	 */
	MessageReceiver(HelpdeskChatPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Message msg = intent.getParcelableExtra("msg");
		if (intent.getBooleanExtra("chatmenu", false)) {
			Logger2.writeFileAsync("接收到小丸子环信消息"+msg);
			presenter.view.addMessage(new EmChatItem(msg));
			presenter.markAllRead();
		} else {
			// Messages addressed to the help-desk user name are skipped, since sendToServer adds a
			// sent message to the view before broadcasting it.
			if (!msg.getTo().equals(KefuConfig.kefuUsername)) {
				Logger2.writeFileAsync("接收到小丸子环信消息"+msg);
				presenter.view.addMessage(new EmChatItem(msg));
				presenter.markAllRead();
			}
		}
	}
}
