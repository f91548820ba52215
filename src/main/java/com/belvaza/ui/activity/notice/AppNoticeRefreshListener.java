/*
 * Bridges XListView pull gestures to AppNoticeActivity: each gesture sets the activity's
 * refreshMode (1 for pull-down refresh, 2 for load-more) before calling loadNotices, so the mode
 * is in place when loading starts.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.common.view.XListView;

class AppNoticeRefreshListener implements XListView.IXListViewListener {
    final AppNoticeActivity activity;

    AppNoticeRefreshListener(AppNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshMode = 1;
        activity.loadNotices();
    }

    @Override
    public void onLoadMore() {
        activity.refreshMode = 2;
        activity.loadNotices();
    }
}
