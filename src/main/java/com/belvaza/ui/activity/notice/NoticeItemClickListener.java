/*
 * Forwards a notice click from MessageNoticeAdapter, together with the count the adapter supplies,
 * to NoticeMenuActivity.showReplyDialog, where the reply dialog is opened.
 */
package com.belvaza.ui.activity.notice;

import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.ui.activity.message.MessageNoticeAdapter;

class NoticeItemClickListener implements MessageNoticeAdapter.OnNoticeClickListener {
    final NoticeMenuActivity activity;

    NoticeItemClickListener(NoticeMenuActivity activity) {
        this.activity = activity;
    }

    public void onClick(BbsNoticeInfo info, int count) {
        this.activity.showReplyDialog(info, count);
    }
}
