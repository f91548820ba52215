// Stand-in for the Easemob (hyphenate) customer-service chat SDK, which no registry serves: one conversation's messages, kept in memory on this device.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one conversation's messages in memory, counting received ones as unread until all are
 * marked read.
 */
public class Conversation {

	private final String conversationId;
	private final List<Message> messages = new ArrayList<Message>();
	private int unreadCount;

	Conversation(String conversationId) {
		this.conversationId = conversationId;
	}

	public String conversationId() {
		return conversationId;
	}

	public synchronized void addMessage(Message message) {
		messages.add(message);
		if (message.direct() == Message.Direct.RECEIVE) {
			unreadCount++;
		}
	}

	public synchronized Message getMessage(String msgId) {
		for (Message m : messages) {
			if (m.getMsgId().equals(msgId)) {
				return m;
			}
		}
		return null;
	}

	public synchronized Message getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized List<Message> getAllMessages() {
		return new ArrayList<Message>(messages);
	}

	public synchronized int getAllMsgCount() {
		return messages.size();
	}

	public synchronized int getUnreadMsgCount() {
		return unreadCount;
	}

	public synchronized void markAllMessagesAsRead() {
		unreadCount = 0;
	}

	/** 取 startMsgId 之前（不含）的最多 pageSize 条；startMsgId 为 null 时取最后 pageSize 条 */
	public synchronized List<Message> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		// Pages the in-memory list, not the SDK's database; an unknown startMsgId gives an empty
		// page.
		int end = messages.size();
		if (startMsgId != null) {
			end = 0;
			for (int i = 0; i < messages.size(); i++) {
				if (messages.get(i).getMsgId().equals(startMsgId)) {
					end = i;
					break;
				}
			}
		}
		int start = Math.max(0, end - pageSize);
		return new ArrayList<Message>(messages.subList(start, end));
	}
}
