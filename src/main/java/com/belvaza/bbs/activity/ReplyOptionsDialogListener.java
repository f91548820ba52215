/*
 * Carries out the floor reply dialog's choices for one reply. Reply sets up the editor to answer
 * it, delete removes it through the activity, and cancel dismisses the dialog.
 */
package com.belvaza.bbs.activity;

import com.belvaza.bbs.dialog.FloorReplyDialog;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class ReplyOptionsDialogListener extends FloorReplyDialog.FloorReplyListener {
    final ReplyLongClickListener owner;
    final BbsReplaySubItemInfo info;
    final FloorReplyDialog dialog;
    
    ReplyOptionsDialogListener(ReplyLongClickListener replyLongClickListener, BbsReplaySubItemInfo bbsReplaySubItemInfo, FloorReplyDialog floorReplyDialog) {
        super();
        owner = replyLongClickListener;
        info = bbsReplaySubItemInfo;
        dialog = floorReplyDialog;
    }
    
    @Override
    protected void onReply() {
        // Sets the same target fields as ReplyItemListener.onReply. Here, however, the hint and
        // the stored target name use the activity's userNickname rather than a name passed with
        // the reply.
        owner.activity.replySubId = info.getId();
        owner.activity.replyTargetId = info.getUserId();
        owner.activity.tempId = info.getId();
        owner.activity.showKeyboard();
        owner.activity.replyEditText.requestFocus();
        owner.activity.replyEditText.setHint("回复" + owner.activity.userNickname);
        owner.activity.userIconPath = owner.activity.userNickname;
    }
    
    @Override
    protected void onDelete() {
        owner.activity.deleteSubReply(info);
    }
    
    @Override
    protected void onCancel() {
        dialog.dismiss();
    }
    
}
