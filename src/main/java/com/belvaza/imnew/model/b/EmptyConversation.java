/*
 * Conversation entry with an empty title and zero sort time. Its timestamp field is never assigned
 * here, so it stays 0, and clicking only calls the empty refresh.
 */
package com.belvaza.imnew.model.b;

import android.content.Context;

import com.belvaza.imnew.model.ConversationEntry;

/**
 * 空白会话
 */
public class EmptyConversation extends ConversationEntry {

    private long timestamp;

    @Override
    public void onClick(Context context) {
        refresh();
    }


    @Override
    public String getTitle2() {
        return "";
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public long getSortTime() {
        return 0;
    }

    @Override
    public void refresh() {

    }
}
