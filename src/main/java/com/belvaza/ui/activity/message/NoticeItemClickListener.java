/*
 * Forwards a row click to the adapter's noticeClickListener, passing the notice and the row
 * position captured when the listener was built.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsNoticeInfo;

class NoticeItemClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final BbsNoticeInfo noticeInfo;
    final int position;

    NoticeItemClickListener(MessageNoticeAdapter adapter, BbsNoticeInfo notice, int position) {
        this.adapter = adapter;
        this.noticeInfo = notice;
        this.position = position;
    }

    @Override
    public void onClick(View clickedView) {
        // The adapter's listener is read when the click happens and may be null, in which case the
        // click does nothing. The position is the value given at construction.
        if (this.adapter.noticeClickListener != null) {
            this.adapter.noticeClickListener.onClick(noticeInfo, position);
        }
    }
}
