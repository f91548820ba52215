/*
 * Closes the detail screen once the post has been shielded from the more-menu.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.bbs.business.BbsShieldHelper;

class ReportFinishCallback implements BbsShieldHelper.BbsShieldCallback {

    final MoreMenuActions owner;

    ReportFinishCallback(MoreMenuActions owner) {
        this.owner = owner;
    }

    @Override
    public void onShielded() {
        owner.activity.finish();
    }
}
