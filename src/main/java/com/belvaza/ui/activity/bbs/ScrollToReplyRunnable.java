/*
 * Delayed step of ReplyFocusRunnable that scrolls the list to the reply being answered.
 */
package com.belvaza.ui.activity.bbs;

class ScrollToReplyRunnable implements Runnable {

    final ReplyFocusRunnable parent;

    ScrollToReplyRunnable(ReplyFocusRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Selects the row two past the reply's position, so position 5 selects list row 7.
        parent.owner.owner.detailActivity.listView.setSelection(parent.owner.position + 2);
    }
}
