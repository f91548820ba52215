/*
 * Passes the notice index stored in the clicked view's tag to the activity's delete routine.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class NoticeDeleteListener implements View.OnClickListener {
    final WXNewFriendNoticeActivity activity;

    NoticeDeleteListener(WXNewFriendNoticeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // A tag that is not an Integer throws here.
        int position=(Integer) v.getTag();
        activity.deleteNotice(position);
    }
}
