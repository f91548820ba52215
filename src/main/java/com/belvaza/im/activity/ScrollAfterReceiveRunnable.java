/*
 * Posted after a message is received. It selects the last adapter row, reaching the activity
 * through the receiver that created it, so the newest message comes into view.
 */
package com.belvaza.im.activity;

class ScrollAfterReceiveRunnable implements Runnable {

    final ChatBroadcastReceiver receiver;

    ScrollAfterReceiveRunnable(ChatBroadcastReceiver chatBroadcastReceiver) {
        this.receiver=chatBroadcastReceiver;
    }

    @Override
    public void run() {
        receiver.activity.listView.setSelection(receiver.activity.adapter.getCount() - 1);
    }

}
