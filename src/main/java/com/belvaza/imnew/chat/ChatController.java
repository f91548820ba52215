/*
 * Contract for a chat screen controller: lifecycle, paged loading from a base item, sending,
 * deleting, recalling, marking read, and title.
 */
package com.belvaza.imnew.chat;

import android.support.annotation.Nullable;

import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.ConversationEntry;

public interface ChatController {
	ConversationEntry getDataSource();

	void start();

	void stop();

	void markAllRead();

	void loadMessages(@Nullable ChatItem baseItem);

	void sendMessage2(ChatItem copy2);

	void deleteMessage(ChatItem clicked);

	void recallMessage(ChatItem clicked);

	String getTitle();
}
