/*
 * Runnable that scrolls NoticeMenuActivity's list to the given position, adding one to it before
 * calling setSelection.
 */
package com.belvaza.ui.activity.notice;

class ScrollToItemRunnable implements Runnable {
    final NoticeMenuActivity activity;
    final int position;

    ScrollToItemRunnable(NoticeMenuActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void run() {
        activity.listView.setSelection(position + 1);
    }
}
