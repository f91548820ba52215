/*
 * Default chat item with time 0, never self, status 2, no conversation and an empty id; subclasses
 * supply only preview and content.
 */
package com.belvaza.imnew.model.b;

import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.ConversationEntry;

public abstract class BaseChatItem extends ChatItem {

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public boolean isSelf() {
        return false;
    }

    @Override
    public int getStatus() {
        return 2;
    }

    @Override
    public ConversationEntry getConversation2() {
        return null;
    }

    @Override
    public String getId2() {
        return "";
    }

}
