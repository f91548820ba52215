/*
 * Conversation entry whose sort time follows an attached chat item; it has an empty title, a zero
 * timestamp and no click action.
 */
package com.belvaza.imnew.model.b;

import android.content.Context;

import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.ConversationEntry;

public class LinkedConversation extends ConversationEntry {

    private ChatItem chatItem;

    @Override
    public void onClick(Context context) {

    }

    @Override
    public String getTitle2() {
        return "";
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public long getSortTime() {
        // Before setChatItem is called, or after it is set to null, the sort time is 0.
        return chatItem == null ? 0 : chatItem.getTime();
    }

    @Override
    public void refresh() {

    }

    public void setChatItem(ChatItem chatItem) {
        this.chatItem = chatItem;
    }
}
