/*
 * Turns the choice picked in the report options dialog into a report of the post or reply.
 */
package com.belvaza.ui.activity.bbs;

import android.content.DialogInterface;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplyOptionClickListener implements DialogInterface.OnClickListener {

    final BbsNoteDetailActivity activity;
    final BbsInfoResult result;
    final BbsReplayItemInfo info;

    ReplyOptionClickListener(BbsNoteDetailActivity activity, BbsInfoResult result, BbsReplayItemInfo info) {
        this.activity = activity;
        this.result = result;
        this.info = info;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked index selects the reason from the activity's reportItems, so the dialog's
        // entries must be in that array's order.
        activity.reportBbs(result, info, activity.reportItems[which]);
    }
}
