/*
 * Click handler that keeps the adapter and a share and, when clicked, passes the share's id to the
 * adapter's openNoteDetail.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsShareInfo;

/**
 * 分享点击监听器
 */
class BbsShareClickListener implements View.OnClickListener {

    final MessageNoticeAdapter adapter; // 主适配器

    // 分享信息
    final BbsShareInfo shareInfo;

    BbsShareClickListener(MessageNoticeAdapter adapter,
                          BbsShareInfo shareInfo) {
        this.adapter = adapter;
        this.shareInfo = shareInfo;
    }

    /**
     * The share id is read only when the click happens, not when the listener is built.
     */
    @Override
    public void onClick(View view) {
        this.adapter.openNoteDetail(this.shareInfo.getId());
    }
}
