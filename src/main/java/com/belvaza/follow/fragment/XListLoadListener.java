/*
 * Connects the fans list's pull gestures to FragmentFollowMy. Refresh resets lastId to 0 and sets
 * MODE_REFRESH so the reply replaces the rows; load-more keeps lastId and sets MODE_LOAD_MORE so
 * the reply appends.
 */
package com.belvaza.follow.fragment;

import com.beldatix.common.view.XListView;

//listview 刷新和加载更多
class XListLoadListener implements XListView.IXListViewListener {

    final FragmentFollowMy fragment;

    XListLoadListener(FragmentFollowMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.lastId = 0;
        fragment.loadMode = fragment.MODE_REFRESH;
        fragment.loadFollows();
    }

    @Override
    public void onLoadMore() {
        fragment.loadMode = fragment.MODE_LOAD_MORE;
        fragment.loadFollows();
    }
}
