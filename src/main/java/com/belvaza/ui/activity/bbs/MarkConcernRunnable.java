/*
 * After a successful follow, it hides the header's follow prompt, sets the topic's concern flag to
 * 1 and refreshes the adapter.
 */
package com.belvaza.ui.activity.bbs;

class MarkConcernRunnable implements Runnable {
    public MarkConcernRunnable(FollowResultCallback followResultCallback) {
        this.parent = followResultCallback;
    }

    final FollowResultCallback parent;

    @Override
    public void run() {
        parent.parent.item.headerView.setFollowVisible(false);
        parent.parent.holder.topicInfo.setConcern(1);
        parent.parent.holder.notifyDataSetChanged();
    }
}
