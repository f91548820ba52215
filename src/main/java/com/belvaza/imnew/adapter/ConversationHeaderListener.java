/*
 * Forwards the header's friend, group and contact clicks to the adapter's headerListener. The
 * field is read at click time, not at construction, and a click is simply dropped while the field
 * is null.
 */
package com.belvaza.imnew.adapter;

import com.belvaza.imnew.widget.ConversationHeaderWidget;

/**
 * HeaderWidget的监听事件
 * 
 */
class ConversationHeaderListener implements ConversationHeaderWidget.HeaderActionListener {
	
	@Override
	public void onFriendClick() {
		if (owner.headerListener != null) {
			owner.headerListener.onFriendClick();
		}
	}

	@Override
	public void onGroupClick() {
		if (owner.headerListener != null) {
			owner.headerListener.onGroupClick();
		}
	}

	@Override
	public void onContactClick() {
		if (owner.headerListener != null) {
			owner.headerListener.onContactClick();
		}
	}
	ConversationHeaderListener(final ConversationAdapter adapter) {
		super();
		owner = adapter;
	}
	final ConversationAdapter owner;
}
