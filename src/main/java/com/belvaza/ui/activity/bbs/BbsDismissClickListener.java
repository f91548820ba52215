/*
 * Cancel button of the delete dialog; it only dismisses the dialog held by the activity and leaves
 * the data as it is.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class BbsDismissClickListener implements View.OnClickListener {

    final BbsHomePageActivity activity;

    BbsDismissClickListener(BbsHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
