/*
 * Click handler that keeps an adapter and a share and, when clicked, asks the adapter to open the
 * note detail for the share's id.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsShareInfo;

class BbsSharePostClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final BbsShareInfo shareInfo;

    BbsSharePostClickListener(MessageNoticeAdapter adapter, BbsShareInfo shareInfo) {
        this.adapter = adapter;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View clickedView) {
        // The id is read when the click happens.
        this.adapter.openNoteDetail(this.shareInfo.getId());
    }
}
