/*
 * Animates the follow button back over 300 ms after a failed follow request.
 */
package com.belvaza.ui.activity.bbs;

class RetryFollowRunnable implements Runnable {
    public RetryFollowRunnable(FollowResultCallback followResultCallback) {
        this.parent = followResultCallback;
    }

    final FollowResultCallback parent;

    @Override
    public void run() {
        parent.parent.holder.animateFollowButton(parent.parent.item.headerView.getFollowButton(), 300L);
    }
}
