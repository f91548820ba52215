/*
 * Closes the post-note confirmation dialog and then runs the activity's back handling.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class DismissAndBackClickListener
        implements View.OnClickListener {

    final BbsPostNoteActivity activity;

    DismissAndBackClickListener(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it is no longer showing when onBackPressed runs.
        this.activity.confirmDialog.dismiss();
        this.activity.onBackPressed();
    }
}
