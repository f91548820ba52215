/*
 * Closes the detail screen once the post's author has been shielded from the more-menu.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.bbs.business.BbsShieldHelper;

class BlockUserFinishCallback implements BbsShieldHelper.UserShieldCallback {

    final MoreMenuActions owner;

    BlockUserFinishCallback(MoreMenuActions owner) {
        this.owner = owner;
    }

    @Override
    public void onShielded() {
        owner.activity.finish();
    }
}
