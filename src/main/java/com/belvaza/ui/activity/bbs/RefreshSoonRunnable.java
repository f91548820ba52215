/*
 * Animates the header follow button over 500 ms; the callback's onFinish schedules it.
 */
package com.belvaza.ui.activity.bbs;

class RefreshSoonRunnable implements Runnable {
    public RefreshSoonRunnable(FollowResultCallback followResultCallback) {
        this.parent = followResultCallback;
    }

    final FollowResultCallback parent;

    @Override
    public void run() {
        parent.parent.holder.animateFollowButton(parent.parent.item.headerView.getFollowButton(), 500L);
    }
}
