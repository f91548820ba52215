/*
 * Handles pull-to-refresh and load-more for the reply list.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

class ListRefreshListener implements XListView.IXListViewListener {

    final BbsNoteDetailActivity activity;

    ListRefreshListener(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Both paths call loadReplies with the same id and differ only in selectedPosition (1
        // here, 2 for load-more) and in this reset of lastReplyId to 0.
        activity.selectedPosition = 1;
        activity.lastReplyId = 0L;
        activity.loadReplies(activity.shareId);
    }

    @Override
    public void onLoadMore() {
        // loadingMore is set before the request, so further load-more calls are ignored while it
        // stays true.
        if (!activity.loadingMore) {
            activity.loadingMore = true;
            activity.selectedPosition = 2;
            activity.loadReplies(activity.shareId);
        }
    }
}
