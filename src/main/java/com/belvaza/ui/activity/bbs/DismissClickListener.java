/*
 * Cancel button of a dialog: it only dismisses the dialog.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class DismissClickListener implements View.OnClickListener {

    final BbsNoteDetailActivity activity;
    final MyDialog dialog;

    DismissClickListener(BbsNoteDetailActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
