// Stand-in for the Easemob (hyphenate) customer-service chat SDK, which no registry serves: keeps conversations locally; there is no chat server here, so a send fails.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton keeping conversations by id, each made on first lookup, and the added message
 * listeners.
 */
public class ChatManager {

	public interface MessageListener {
		void onMessage(List<Message> messages);

		void onCmdMessage(List<Message> messages);

		void onMessageStatusUpdate();

		void onMessageSent();
	}

	private static final ChatManager INSTANCE = new ChatManager();

	private final Map<String, Conversation> conversations = new HashMap<String, Conversation>();
	private final List<MessageListener> listeners = new ArrayList<MessageListener>();

	public static ChatManager getInstance() {
		return INSTANCE;
	}

	public synchronized Conversation getConversation(String id) {
		if (id == null) {
			return null;
		}
		Conversation c = conversations.get(id);
		if (c == null) {
			c = new Conversation(id);
			conversations.put(id, c);
		}
		return c;
	}

	/** 删除本地会话，原来有这个会话时为 true */
	public synchronized boolean deleteConversation(String id) {
		return conversations.remove(id) != null;
	}

	public synchronized Message getMessage(String msgId) {
		for (Conversation c : conversations.values()) {
			Message m = c.getMessage(msgId);
			if (m != null) {
				return m;
			}
		}
		return null;
	}

	public synchronized void addMessageListener(MessageListener listener) {
		listeners.add(listener);
	}

	/** 没有聊天服务器：消息标为失败并回调 onError */
	public void sendMessage(Message message, Callback callback) {
		// Marks the message failed and calls onError without sending, unlike the SDK, which
		// delivers it.
		message.setStatus(Message.Status.FAIL);
		if (callback != null) {
			callback.onError(-1, "客服聊天服务不可用");
		}
	}
}
