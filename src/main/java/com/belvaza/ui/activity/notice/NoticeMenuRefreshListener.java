/*
 * Maps XListView gestures for NoticeMenuActivity: pull-down sets refreshMode 1 and resets
 * currentPage to 1 before requesting, while load-more sets mode 2 and keeps currentPage, which
 * BbsNoticeCallback advances after each non-empty page.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.common.view.XListView;

class NoticeMenuRefreshListener implements XListView.IXListViewListener {
    final NoticeMenuActivity activity;

    NoticeMenuRefreshListener(NoticeMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.refreshMode = 1;
        this.activity.currentPage = 1;
        this.activity.requestNotices();
    }

    @Override
    public void onLoadMore() {
        this.activity.refreshMode = 2;
        this.activity.requestNotices();
    }
}
