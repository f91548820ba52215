/*
 * Callback for ReplyPopupDialog bound to one notice: onSend and onClick both forward the captured
 * BbsNoticeInfo to NoticeMenuActivity.sendReply, so either dialog action sends a reply for that
 * notice.
 */
package com.belvaza.ui.activity.notice;

import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.ui.activity.bbs.ReplyPopupDialog;

class DeleteConfirmListener implements ReplyPopupDialog.ReplyPopupCallback {
    final NoticeMenuActivity activity;
    final BbsNoticeInfo info;

    DeleteConfirmListener(NoticeMenuActivity activity, BbsNoticeInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public void onSend() {
        this.activity.sendReply(this.info);
    }

    @Override
    public void onClick() {
        this.activity.sendReply(this.info);
    }


}
