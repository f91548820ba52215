/*
 * Bridges the chat SDK's message callbacks to HxChatMessageHandler. Each delivered chat or command
 * message is passed to handleMessage in list order, and after each one the unread provider is
 * updated with empty content values.
 */
package com.belvaza.ui.common;

import android.content.ContentValues;

import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.belvaza.rest.callback.UnreadPollThread;

import java.util.Iterator;
import java.util.List;

class ChatMessageListener implements ChatManager.MessageListener {
	final HxChatMessageHandler handler;

	ChatMessageListener(HxChatMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCmdMessage(List<Message> list) {
		Iterator<Message> iter = list.iterator();
		while (iter.hasNext()) {
			Message message = iter.next();
			// Command messages go through exactly the same handling and provider update as
			// ordinary messages.
			handler.handleMessage(message);
			UnreadPollThread.updateProvider(new ContentValues());
		}

	}

	@Override
	public void onMessage(List<Message> list) {
		Iterator<Message> iter = list.iterator();
		while (iter.hasNext()) {
			Message message = iter.next();
			handler.handleMessage(message);
			UnreadPollThread.updateProvider(new ContentValues());
		}
	}

	@Override
	 public void onMessageStatusUpdate() {
         
	 }

	@Override
	 public void onMessageSent() {
	 }



}
