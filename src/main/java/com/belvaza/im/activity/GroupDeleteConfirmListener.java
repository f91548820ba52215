/*
 * Confirm handler for leaving a group. It closes the quit dialog first, then asks the activity to
 * quit the group for the logged-in user's id.
 */
package com.belvaza.im.activity;

import android.view.View;

class GroupDeleteConfirmListener implements View.OnClickListener {

    final CgroupOperateActivity activity;

    GroupDeleteConfirmListener(CgroupOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.quitDialog.dismiss();
        activity.quitGroup(activity.loginUser.getId());

    }

}
