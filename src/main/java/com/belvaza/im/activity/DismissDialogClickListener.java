/*
 * Click listener that dismisses the quit dialog held by the group operation activity; that dialog
 * must exist on the activity when the click arrives.
 */
package com.belvaza.im.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final CgroupOperateActivity activity;

    DismissDialogClickListener(CgroupOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.quitDialog.dismiss();
    }

}
