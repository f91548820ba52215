package com.belvaza.im.activity;

/**
 * Scrolls to the last item after the message list handler has added a page.
 */
class GroupScrollRunnable implements Runnable {
    final ChatGroupOnlineActivity activity;

    GroupScrollRunnable(ChatGroupOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.adapter.getCount() - 1);

    }
}
