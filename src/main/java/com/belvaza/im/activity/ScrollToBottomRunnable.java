/*
 * Selects the last row of the chat list, using the size of the adapter's message list. An empty
 * list gives index -1.
 */
package com.belvaza.im.activity;

class ScrollToBottomRunnable implements Runnable {

    final ChatGroupOnlineActivity activity;

    ScrollToBottomRunnable(ChatGroupOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.adapter.getMessages().size()-1);
    }

}
