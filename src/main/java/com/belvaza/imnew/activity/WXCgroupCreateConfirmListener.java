/*
 * Confirm button on WXCgroupCreateyActivity. With at least one friend selected, it takes one of
 * two activity paths depending on groupId; with none selected, it only shows a toast.
 */
package com.belvaza.imnew.activity;

import android.text.TextUtils;
import android.view.View;

class WXCgroupCreateConfirmListener implements View.OnClickListener {
    final WXCgroupCreateyActivity activity;

    WXCgroupCreateConfirmListener(WXCgroupCreateyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.activity.selectedFriends.size() > 0) {
            // TextUtils.isEmpty treats null and an empty groupId alike, so either one sends the
            // click to buildGroupName.
            if (TextUtils.isEmpty(this.activity.groupId)) {
                this.activity.buildGroupName();
            } else {
                this.activity.collectFriendIds();
            }
        } else {
            this.activity.showToastMessage("你还没有选择成员");
        }
    }
}
