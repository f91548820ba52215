/*
 * Shows the detail screen's bottom reply bar again whenever the reply dialog closes.
 */
package com.belvaza.ui.activity.bbs;

import android.content.DialogInterface;
import android.view.View;

class ReplyDismissListener implements DialogInterface.OnDismissListener {

    final NoteDetailReplyAdapter owner;

    ReplyDismissListener(NoteDetailReplyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.detailActivity.replayBottomLayout.setVisibility(View.VISIBLE);
    }
}
