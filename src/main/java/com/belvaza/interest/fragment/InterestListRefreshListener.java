/*
 * Connects the list's pull gestures to FragmentInterest. A refresh resets both page counters to
 * zero and reloads the user's circles; load-more requests the next hot page.
 */
package com.belvaza.interest.fragment;

import com.beldatix.common.view.XListView;

class InterestListRefreshListener implements XListView.IXListViewListener {
    final FragmentInterest owner;

    InterestListRefreshListener(final FragmentInterest fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        // 从第一页重新加载
        owner.currentPage = 0;
        owner.hotPage = 0;
        owner.loadMyInterests();
    }

    @Override
    public void onLoadMore() {
        // 加载下页
        owner.loadHotInterests();
    }
}
