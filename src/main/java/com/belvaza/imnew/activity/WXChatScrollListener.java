/*
 * Loads older chat messages when the list comes to rest at its top. It pairs the first visible
 * index seen in onScroll with the idle state reported to onScrollStateChanged.
 */
package com.belvaza.imnew.activity;

import android.widget.AbsListView;

import com.belvaza.imnew.model.ChatItem;

class WXChatScrollListener implements AbsListView.OnScrollListener {
    /**
     * Starts at 0, so an idle event that arrives before any onScroll also triggers a load.
     */
    private int firstVisibleItem;
    final WXChatActivity activity;

    WXChatScrollListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scrolling stopped at the top: load messages older than the first one shown
        if (scrollState == 0 && this.firstVisibleItem == 0) {
            // With no messages yet, null is passed instead of calling get(0) on an empty list.
            this.activity.chatPresenter.loadMessages(this.activity.messages.size() > 0 ? (ChatItem) this.activity.messages.get(0) : null);
        }
    }
}
