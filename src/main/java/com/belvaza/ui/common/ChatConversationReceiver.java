/*
 * Receives an ordered broadcast about a chat message, keeps it from lower-priority receivers, and
 * uses the "msgid" and "from" extras to look up the conversation and then the message through the
 * chat SDK.
 */
package com.belvaza.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;

class ChatConversationReceiver extends BroadcastReceiver {
	final HxChatMessageHandler hxChatHandler;

	ChatConversationReceiver(HxChatMessageHandler handler) {
		super();
		hxChatHandler = handler;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		// abortBroadcast only has an effect when the broadcast was sent as an ordered broadcast.
		abortBroadcast();

		String ketuId = intent.getStringExtra("msgid");
		String mKeFuId = intent.getStringExtra("from");
		ChatClient.getInstance().chatManager();
		Conversation conversation = ChatManager.getInstance().getConversation(mKeFuId);
		if (conversation != null) {
			Message lastMessage = conversation.getMessage(ketuId);
			if (lastMessage != null) {
			}

		}

	}
}
