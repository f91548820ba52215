/*
 * Recomputes the home header's transparency through updateHeaderAlpha; changes in scroll state are
 * ignored.
 */
package com.belvaza.interest.activity;

import android.widget.AbsListView;

/**
 * 列表滚动监听
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final InterestHomeActivity activity;

    ListScrollListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This runs on every onScroll call, so it fires repeatedly while the list moves.
        activity.updateHeaderAlpha();
    }
}
