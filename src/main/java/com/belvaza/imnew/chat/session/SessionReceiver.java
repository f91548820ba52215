/*
 * On each message broadcast, passes the "msg" extra to the conversation list view as an updated
 * item, so its row can show the latest message.
 */
package com.belvaza.imnew.chat.session;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.Message;
import com.belvaza.broadcast.ReceiverCallback;
import com.belvaza.imnew.model.a.EmChatItem;
import com.belvaza.utils.Logger2;

/**
 * 环信会话接收器。
 */
class SessionReceiver implements ReceiverCallback {
	final SessionManager manager;

	/**
	 * Constructor.
	 *
	 */
	SessionReceiver(SessionManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.writeFileAsync("会话--------接收到环信消息");
		String msgId = intent.getStringExtra("msgId");
		Message msg = intent.getParcelableExtra("msg");
		Logger2.writeFileAsync("环信----message：" + (msg != null));
		// Broadcasts without a parcelable message are only logged, and the view is left unchanged.
		if (msg != null) {
			Logger2.writeFileAsync("会话--接收到环信消息-----------" + msg.getBody());
			manager.view.updateMessage(new EmChatItem(msg));
		}

	}

}
