/*
 * Turns pull-to-refresh and load-more gestures into paged sub-reply loads on the floor-detail
 * screen.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

class FloorRefreshListener
        implements XListView.IXListViewListener {

    final BbsNoteFloorDetailActivity activity;

    FloorRefreshListener(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadType = 1;
        // A refresh always restarts at page 1.
        this.activity.currPage = 1;
        this.activity.loadSubReplies();
    }

    @Override
    public void onLoadMore() {
        this.activity.loadType = 2;
        // The page is advanced before loading, so loadSubReplies reads the new value; for example,
        // page 3 becomes 4.
        this.activity.currPage += 1;
        this.activity.loadSubReplies();
    }
}
