/*
 * Click handler that keeps an adapter, a share and a comment from construction and, when clicked,
 * asks the adapter to open the floor detail for that share id and comment id.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsCommentInfo;
import com.belvaza.rest.entities.notice.BbsShareInfo;

/**
 * 评论点击监听器
 */
class BbsCommentClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final BbsShareInfo shareInfo;
    final BbsCommentInfo commentInfo;

    BbsCommentClickListener(MessageNoticeAdapter adapter, BbsShareInfo shareInfo, BbsCommentInfo commentInfo) {
        this.adapter = adapter;
        this.shareInfo = shareInfo;
        this.commentInfo = commentInfo;
    }

    /**
     * Both ids are read from the held objects when the click happens, not when the listener is
     * built.
     */
    @Override
    public void onClick(View view) {
        // 打开评论楼层详情
        this.adapter.openFloorDetail(
                this.shareInfo.getId(), // 分享ID
                this.commentInfo.getId() // 评论ID
        );
    }
}
