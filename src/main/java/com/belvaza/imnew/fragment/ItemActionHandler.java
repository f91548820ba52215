/*
 * Forwards an item action from the list-item widget to the fragment's removeConversation, so this
 * listener deletes the entry; the list changes only if the adapter's delete succeeds.
 */
package com.belvaza.imnew.fragment;

import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.imnew.widget.ConversationListItemWidget;

class ItemActionHandler implements ConversationListItemWidget.ItemClickListener {
    final WXConversationFragment fragment;

    ItemActionHandler(WXConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ConversationEntry entry) {
        fragment.removeConversation(entry);
    }
}
