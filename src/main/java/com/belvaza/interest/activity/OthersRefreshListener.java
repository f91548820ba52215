/*
 * Drives paging for InterestOthersListActivty: a refresh or a load-more sets currPage and
 * refreshType and then calls loadData.
 */
package com.belvaza.interest.activity;

import com.beldatix.common.view.XListView;

/**
 * 刷新监听
 */
class OthersRefreshListener implements XListView.IXListViewListener {
    final InterestOthersListActivty activity;

    OthersRefreshListener(InterestOthersListActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.currPage = 1;
        activity.refreshType = 0;

        // A refresh drops a non-empty circleList to null; an empty list is kept as it is.
        if (activity.circleList != null && activity.circleList.size() > 0) {
            activity.circleList = null;
        }
        activity.loadData();
    }

    @Override
    public void onLoadMore() {
        // Load more sets refreshType to 1 and advances by one page, so page 3 becomes page 4.
        activity.refreshType = 1;
        activity.currPage += 1;
        activity.loadData();
    }
}
