/*
 * Closes the new-friend notice screen when the title bar back button is clicked.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class NoticeBackListener implements View.OnClickListener {
    final WXNewFriendNoticeActivity activity;

    NoticeBackListener(WXNewFriendNoticeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
