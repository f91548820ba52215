/*
 * Declares storage operations for conversation messages: saving single, batched or detailed JSON
 * messages keyed by client message id, removing them, marking a conversation read, and deleting
 * conversations. It also sets per-conversation state such as title, avatar, mute flag, nickname,
 * online flag and last read time. Every method returns void.
 */
package com.belvaza.imnew.chat;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * 会话消息仓库接口。
 */
public interface ChatRepository {
	void loadMessage(String clientMsgId);

	void saveMessage(String clientMsgId, String jsonMessage);

	void saveMessages(List<String> messages);

	void markRead(String conversationId);

	void deleteConversation(String conversationId);

	void clearAll();

	void removeAvatar(String conversationId);

	/**
	 * Unlike saveMessage, this also records the owning conversation id and avatar.
	 */
	void saveMessageDetail(String clientMsgId, String jsonMessage, String conversationId, String conversationAvatar);

	void removeMessages(List<String> messages);

	void setLastReadTime(long lastReadTime);

	void reset();

	void setOnline(boolean online);

	void setNickname(String nickname);

	/***
	 * 保存消息
	 *
	 * @param jsonMessage
	 * @param conversationId 会话标识
	 * @param conversationTitle 会话标题
	 */
	void saveMessageWithExtras(String jsonMessage, @Nullable String conversationId, @Nullable String
			conversationTitle);

	/**
	 * 设置是、否静默接收消息。
	 *
	 * @param conversationId
	 * @param mute
	 */
	void setMuted(String conversationId, boolean mute);

	/***
	 * 设置会话标题。
	 *
	 * @param conversationTitle
	 */
	void setTitle(String conversationTitle);

	/***
	 * 设置会话头像。
	 *
	 * @param avatar
	 */
	void setAvatar(String avatar);
}
