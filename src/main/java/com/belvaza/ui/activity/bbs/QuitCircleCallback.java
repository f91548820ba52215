/*
 * Clears the detail screen's showCancelTop flag once the post's pinned state has been cancelled.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.interest.business.TopBbsManager;

class QuitCircleCallback implements TopBbsManager.CancelTopCallback {

    final MoreMenuActions owner;

    QuitCircleCallback(MoreMenuActions owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.activity.showCancelTop = false;
    }
}
