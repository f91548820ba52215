/*
 * Sets the activity's loadState for the triggering gesture, then clears notices; clearNotices then
 * stops the matching list indicator.
 */
package com.belvaza.imnew.activity;

import com.beldatix.common.view.XListView;

class NoticeRefreshListener implements XListView.IXListViewListener {
    final WXNewFriendNoticeActivity activity;

    NoticeRefreshListener(WXNewFriendNoticeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onRefresh() {
        // 1: refresh mode
        activity.loadState=1;
        // loadState has to be set first, because finishLoad reads it inside clearNotices.
        activity.clearNotices();
    }

    @Override
    public void onLoadMore() {
        // 2: load-more mode
        activity.loadState=2;
        activity.clearNotices();
    }
}
