/*
 * Forwards the auto-load-more list's event to InterestHomeActivity.loadMore; the listener holds
 * only the activity reference.
 */
package com.belvaza.interest.activity;

import com.belvaza.common.lib.pullrefresh.AutoLoadMoreListView;

/**
 * 加载更多监听
 */
class LoadMoreListener implements AutoLoadMoreListView.OnLoadMoreListener {
    final InterestHomeActivity activity;

    LoadMoreListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
