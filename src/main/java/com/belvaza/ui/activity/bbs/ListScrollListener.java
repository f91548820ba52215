/*
 * Prefetches the next page of replies as the user scrolls near the end of the list.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.widget.AbsListView;

import com.beldatix.common.view.XListView;
import com.belvaza.utils.Logger2;

class ListScrollListener implements XListView.OnXScrollListener {

    final BbsNoteDetailActivity activity;

    ListScrollListener(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onXScrolling(View view) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The trigger fires only when the gap between the row count and the last visible position
        // is exactly 4. For example, 20 rows with position 16 visible starts a load, while
        // position 15 or 17 does not.
        if (activity.adapter != null && activity.adapter.getReplyList() != null
                && activity.adapter.getReplyList().getRows() != null && activity.adapter.getReplyList().getRows().size() > 0
                && activity.adapter.getReplyList().getRows().size() - activity.listView.getLastVisiblePosition() == 4) {
            // Also requires refresh to be enabled and no load in flight; the flag is set first so
            // the next scroll event cannot start a duplicate.
            if (activity.refreshEnabled && !activity.loadingMore) {
                activity.loadingMore = true;
                Logger2.writeFileAsync("xlistView -- infoResults.size() == " + activity.adapter.getReplyList().getRows().size());
                Logger2.writeFileAsync("xlistView -- xflash_list.getLastVisiblePosition() == " + activity.listView.getLastVisiblePosition());
                // Uses the same load-more marker (2) as the list's own load-more path.
                activity.selectedPosition = 2;
                activity.loadReplies(activity.shareId);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
