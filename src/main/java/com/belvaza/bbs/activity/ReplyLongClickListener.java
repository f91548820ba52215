/*
 * Opens the floor reply options dialog for a tapped reply row. The dialog's listener is given this
 * reply and the dialog itself so its options can act on them.
 */
package com.belvaza.bbs.activity;

import com.belvaza.bbs.adapter.BbsReplyAdapter;
import com.belvaza.bbs.dialog.FloorReplyDialog;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class ReplyLongClickListener implements BbsReplyAdapter.ReplyItemCallback {
    final BBsReplyDetailsNewActivity activity;
    
    ReplyLongClickListener(BBsReplyDetailsNewActivity bbsReplyDetailsNewActivity) {
        activity = bbsReplyDetailsNewActivity;
    }
    
    @Override
    public void onItemClick(BbsReplaySubItemInfo reply) {
        FloorReplyDialog dialog = new FloorReplyDialog(activity);
        dialog.setListener(new ReplyOptionsDialogListener(this, reply, dialog));
        dialog.show();
    }
}
