/*
 * Closes the post-note confirmation dialog without leaving the screen, unlike
 * DismissAndBackClickListener.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class DismissClickListener2
        implements View.OnClickListener {

    final BbsPostNoteActivity activity;

    DismissClickListener2(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmDialog.dismiss();
    }
}
