/*
 * Click handler that keeps an adapter and a comment and, when clicked, opens the home page of the
 * comment's user through the adapter.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsCommentInfo;

/**
 * 评论用户点击监听器
 */
class CommentUserClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final BbsCommentInfo commentInfo;

    CommentUserClickListener(MessageNoticeAdapter adapter, BbsCommentInfo commentInfo) {
        this.adapter = adapter;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onClick(View view) {
        // The user id is read when the click happens, not when the listener is built.
        this.adapter.openHomePage(this.commentInfo.getUserId());
    }
}
