/*
 * Forwards an item click, together with its ConversationEntry, to the adapter's itemListener as
 * read at click time; clicks are dropped while that listener is null.
 */
package com.belvaza.imnew.adapter;

import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.imnew.widget.ConversationListItemWidget;

/**
 * 会话条目上的蒙版的点击事件
 * 
 */
class ConversationItemListener implements ConversationListItemWidget.ItemClickListener {
	@Override
	public void onItemClick(ConversationEntry conversationEntry) {
		if (owner.itemListener != null) {
			owner.itemListener.onItemClick(conversationEntry);
		}
	}

	ConversationItemListener(final ConversationAdapter adapter) {
		super();
		owner = adapter;
	}
	final ConversationAdapter owner;
}
