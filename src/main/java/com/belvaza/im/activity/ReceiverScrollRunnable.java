/*
 * Selects the last row of ChatOnlineActivity's chat list, reaching the activity through the
 * receiver that posted it; an empty adapter gives -1.
 */
package com.belvaza.im.activity;

class ReceiverScrollRunnable implements Runnable {
    final MessageReceiver receiver;

    ReceiverScrollRunnable(MessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.activity.chatListView.setSelection(this.receiver.activity.chatAdapter.getCount() - 1);
    }
}
