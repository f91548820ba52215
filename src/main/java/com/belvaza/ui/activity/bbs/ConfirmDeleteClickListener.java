/*
 * Confirm button of the delete dialog: it closes the dialog, then deletes either the post or the
 * given reply.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.ui.widget.MyDialog;

class ConfirmDeleteClickListener implements View.OnClickListener {

    final BbsNoteDetailActivity activity;
    final MyDialog dialog;
    final BbsInfoResult result;
    final BbsReplayItemInfo info;

    ConfirmDeleteClickListener(BbsNoteDetailActivity activity, MyDialog dialog, BbsInfoResult result, BbsReplayItemInfo info) {
        this.activity = activity;
        this.dialog = dialog;
        this.result = result;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the request starts, so it is gone whatever the outcome.
        dialog.dismiss();
        activity.deleteBbsOrReply(result, info);
    }
}
