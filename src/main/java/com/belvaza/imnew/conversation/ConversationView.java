/*
 * Callbacks that keep one conversation list current: push a changed message, remove an entry by
 * id, replace all entries, signal a load start, or refresh the list.
 */
package com.belvaza.imnew.conversation;

import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.ConversationEntry;

import java.util.List;

public interface ConversationView {
    void updateMessage(ChatItem item);

    void removeItem(String id);

    void setItems(List<ConversationEntry> entries);

    void onLoadStart();

    /**
     * 更新对话列表
     */
    void refreshList();

}
