/*
 * Scrolls ChatOnlineActivity's chat list to the last message by selecting index size minus one of
 * the adapter's messages.
 */
package com.belvaza.im.activity;

class ScrollToLastRunnable implements Runnable {
    final ChatOnlineActivity activity;

    ScrollToLastRunnable(ChatOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.chatListView.setSelection(this.activity.chatAdapter.getMessages().size() - 1);
    }
}
