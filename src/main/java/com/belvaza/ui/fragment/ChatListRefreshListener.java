/*
 * Pull-to-refresh reloads recent messages through the fragment. The load-more handler is empty, so
 * paging does nothing.
 */
package com.belvaza.ui.fragment;

import com.beldatix.common.view.XListView;

class ChatListRefreshListener implements XListView.IXListViewListener {
    private final FragmentChat fragment;
    ChatListRefreshListener(FragmentChat fragment) { this.fragment = fragment; }

    @Override
    public void onRefresh() {
        fragment.loadRecentMessages();
    }

    @Override
    public void onLoadMore() {
    }
}
