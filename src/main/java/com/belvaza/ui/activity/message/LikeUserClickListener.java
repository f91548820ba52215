/*
 * Click handler that keeps an adapter and a like record and, when clicked, opens the home page of
 * the liking user through the adapter.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsLikeInfo;

/**
 * 点赞用户点击监听器
 */
class LikeUserClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final BbsLikeInfo likeInfo;

    LikeUserClickListener(MessageNoticeAdapter adapter, BbsLikeInfo likeInfo) {
        this.adapter = adapter;
        this.likeInfo = likeInfo;
    }

    /**
     * The user id is read from the like record when the click happens, not at construction.
     */
    @Override
    public void onClick(View view) {
        // 打开用户首页
        this.adapter.openHomePage(
                this.likeInfo.getUserId() // 用户ID
        );
    }
}
