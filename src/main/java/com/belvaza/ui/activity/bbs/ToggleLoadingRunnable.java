/*
 * Enables the follow button again once a follow request has succeeded.
 */
package com.belvaza.ui.activity.bbs;

class ToggleLoadingRunnable implements Runnable {
    public ToggleLoadingRunnable(FollowResultCallback followResultCallback) {
        this.parent = followResultCallback;
    }

    final FollowResultCallback parent;

    @Override
    public void run() {
        parent.parent.item.headerView.getFollowButton().setEnabled(true);
    }
}
