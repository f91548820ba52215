/*
 * Passes clicks on a notice row to FragmentMessage.gotoDetail with the clicked notice and its
 * position.
 */
package com.belvaza.ui.fragment;

import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.ui.activity.message.MessageNoticeAdapter;

class NoticeItemClickListener implements MessageNoticeAdapter.OnNoticeClickListener {
    final FragmentMessage fragment;

    NoticeItemClickListener(FragmentMessage fm) {
        fragment = fm;
    }

    @Override
    public void onClick(BbsNoticeInfo info, int position) {
        fragment.gotoDetail(info,position);
    }
}
