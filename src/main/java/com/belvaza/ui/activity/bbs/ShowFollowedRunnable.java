/*
 * Sets the follow button to its fixed followed label after a successful follow.
 */
package com.belvaza.ui.activity.bbs;

class ShowFollowedRunnable implements Runnable {
    public ShowFollowedRunnable(FollowResultCallback followResultCallback) {
        this.parent = followResultCallback;
    }

    final FollowResultCallback parent;

    @Override
    public void run() {
        parent.parent.item.headerView.getFollowButton().setText("已关注");
    }
}
