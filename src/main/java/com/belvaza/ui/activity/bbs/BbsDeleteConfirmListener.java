/*
 * Confirm button of the delete dialog: closes the dialog, then asks the activity to delete the
 * chat record for its userId, passed as a decimal string.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class BbsDeleteConfirmListener implements View.OnClickListener {

    final BbsHomePageActivity activity;

    BbsDeleteConfirmListener(BbsHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        activity.deleteChatRecord(String.valueOf(activity.userId));
    }
}
