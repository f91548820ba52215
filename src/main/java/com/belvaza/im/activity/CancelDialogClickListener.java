/*
 * Click listener that cancels the rename dialog held by the group operation activity; that dialog
 * must already exist on the activity when the click arrives.
 */
package com.belvaza.im.activity;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

    final CgroupOperateActivity activity;

    CancelDialogClickListener(CgroupOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.renameDialog.cancel();
    }

}
