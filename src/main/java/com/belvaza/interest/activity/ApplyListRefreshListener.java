/*
 * Pull-to-refresh and load-more events on the apply list set paging fields on
 * InterestApplyListActivity and then call loadApplies.
 */
package com.belvaza.interest.activity;

import com.beldatix.common.view.XListView;

/**
 * 申请列表刷新监听
 */
class ApplyListRefreshListener implements XListView.IXListViewListener {
    final InterestApplyListActivity activity;

    ApplyListRefreshListener(InterestApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 with refreshState reset to 0.
        activity.pageIndex = 1;
        activity.refreshState = 0;
        activity.loadApplies();
    }

    @Override
    public void onLoadMore() {
        // Load more always asks for page 2 and leaves refreshState as it was.
        activity.pageIndex = 2;
        activity.loadApplies();
    }
}
