/*
 * Scrolls ChatOnlineNewActivity's message list to the last message by selecting index size minus
 * one of the adapter's messages.
 */
package com.belvaza.im.activity;

class ScrollToLastNewRunnable implements Runnable {
    final ChatOnlineNewActivity activity;

    ScrollToLastNewRunnable(ChatOnlineNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.messageList.setSelection(this.activity.messageAdapter.getMessages().size() - 1);
    }
}
