/*
 * Requests the next page of sub-replies when the list asks to load more, unless a request is
 * already running.
 */
package com.belvaza.bbs.activity;

import com.beldatix.common.view.XListView;

class ReplyLoadMoreListener implements XListView.IXListViewListener {
    final BBsReplyDetailsNewActivity activity;
    
    ReplyLoadMoreListener(BBsReplyDetailsNewActivity bbsReplyDetailsNewActivity) {
        activity = bbsReplyDetailsNewActivity;
    }
    
    @Override
    public void onRefresh() {
    }
    
    @Override
    public void onLoadMore() {
        if (!activity.isLoading) {
            // The flag is set before requesting, so repeated callbacks do not advance currentPage
            // twice. Mode 2 is the same value the scroll listener uses for paging.
            activity.isLoading = true;
            activity.requestMode = 2;
            activity.currentPage++;
            activity.requestSubReplies();
        }
    }
}
