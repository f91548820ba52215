/*
 * Switches the post-note reward button icon according to the publish dialog's result:
 * icon_bbs_note_liangpiao_open when true, icon_bbs_note_liangpiao when false.
 */
package com.belvaza.ui.activity.bbs;

import com.drarara.qhus.R;
import com.belvaza.bbs.dialog.PublishAdmireDialog;

class TicketToggleListener
        implements PublishAdmireDialog.PublishCallback {

    final BbsPostNoteActivity activity;

    TicketToggleListener(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            this.activity.rewardButton.setImageResource(R.drawable.icon_bbs_note_liangpiao_open);
        } else {
            this.activity.rewardButton.setImageResource(R.drawable.icon_bbs_note_liangpiao);
        }
    }
}
