/*
 * Turns XListView gestures into school notice requests by setting the activity's loadType and
 * lastMessId cursor before calling requestNotices.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.common.view.XListView;
import com.belvaza.rest.entities.message.SchoolNoticeInfoResult;

import java.util.List;

class SchoolNoticeRefreshListener implements XListView.IXListViewListener {
    final SchoolNoticeActivity activity;

    SchoolNoticeRefreshListener(SchoolNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadType = 1;
        // A zero cursor asks for the newest page.
        activity.lastMessId = 0;
        activity.requestNotices();
    }

    @Override
    public void onLoadMore() {
        activity.loadType = 2;
        List list = activity.adapter.getItems();
        // With no items there is no cursor, so load-more sends no request.
        if (list.size() == 0)
            return;
        // The cursor is the message id of the last item; e.g. with 10 items it is the id of item
        // 9.
        activity.lastMessId = ((SchoolNoticeInfoResult) list.get(-1 + list.size())).getMessId();
        activity.requestNotices();
    }
}
