/*
 * Declares the callbacks a chat screen implements so a presenter can drive it: adding or clearing
 * messages, reporting send errors and connection changes, showing load progress, and starting text
 * or image sends.
 */
package com.belvaza.imnew.conversation;

import com.belvaza.imnew.model.ChatItem;

import java.util.List;

/**
 * 聊天界面：聊天的 presenter 通过它显示消息和连接状态
 */
public interface ChatView {

	void setInputText(ChatItem item);

	/**
	 * Receives the error code, its text, and the message that failed to send.
	 */
	void onSendError(int err, String errorMessage, ChatItem message);

	void clearMessages();

	void addMessage(ChatItem message);

	void addMessages(List<ChatItem> messages);

	void updateTitle();

	void onNewMessage(ChatItem message);

	void onStatus(String status);

	void onConnected();

	void onDisconnected();

	void onIdle();

	/** 消息状态有变化，重画列表 */
	void onRefresh();

	void onLoadStart();

	void onLoadEnd();

	void sendTextMessage();

	void sendImageMessage();
}
