/*
 * Jumps to the last row of the reply list and, if allowed, starts loading the next page.
 */
package com.belvaza.ui.activity.bbs;

class ScrollToBottomRunnable implements Runnable {

    final BbsNoteDetailActivity activity;

    ScrollToBottomRunnable(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.adapter.getCount() - 1);
        // Same guard as the scroll prefetch, but selectedPosition is left as it is.
        if (activity.refreshEnabled && !activity.loadingMore) {
            activity.loadingMore = true;
            activity.loadReplies(activity.shareId);
        }
    }
}
