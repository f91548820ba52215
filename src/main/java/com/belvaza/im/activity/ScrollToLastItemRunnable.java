/*
 * Selects the last row of the group chat list using the adapter count. With an empty adapter, the
 * index is -1.
 */
package com.belvaza.im.activity;

class ScrollToLastItemRunnable implements Runnable {

    final ChatGroupOnlineActivity activity;

    ScrollToLastItemRunnable(ChatGroupOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.adapter.getCount() - 1);
    }

}
