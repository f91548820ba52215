/*
 * Pull-to-refresh and load-more hooks for the notice list, each setting the load mode before
 * loading.
 */
package com.belvaza.ui.fragment;

import com.beldatix.common.view.XListView;

class NoticeListRefreshListener implements XListView.IXListViewListener{
    final FragmentMessage fragment;
    NoticeListRefreshListener(FragmentMessage fm) {
        fragment = fm;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1.
        fragment.loadMode = 1;
        fragment.pageIndex = 1;
        fragment.loadNotices();
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps pageIndex, which BbsNoticeCallback advances after each page with rows.
        fragment.loadMode = 2;
        fragment.loadNotices();
    }
}
