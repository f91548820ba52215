/*
 * Bridges the reply popup's callbacks to FragmentMessage: both sending and clicking call
 * sendBbsReplyReq with the notice captured at construction.
 */
package com.belvaza.ui.fragment;

import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.ui.activity.bbs.ReplyPopupDialog;

class BbsNoticeActionListener implements ReplyPopupDialog.ReplyPopupCallback {
    final FragmentMessage fragment;
    final BbsNoticeInfo info;

    BbsNoticeActionListener(FragmentMessage fm, BbsNoticeInfo info) {
        fragment = fm;
        this.info = info;
    }

    @Override
    public void onSend() {
        fragment.sendBbsReplyReq(info);
    }

    @Override
    public void onClick() {
        fragment.sendBbsReplyReq(info);
    }
}
