/*
 * Posted after a history page loads. It selects the row whose index equals the number of messages
 * just loaded, which it reads through the task's activity.
 */
package com.belvaza.im.activity;

class ScrollAfterLoadRunnable implements Runnable {
    final LoadMessagesTask task;
    ScrollAfterLoadRunnable(LoadMessagesTask task) {

        this.task=task;
    }

    @Override
    public void run() {
        task.activity.listView.setSelection(task.activity.pendingCount);
    }
}
