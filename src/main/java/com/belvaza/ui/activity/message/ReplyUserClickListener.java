/*
 * Click handler that keeps an adapter and a reply and, when clicked, opens the reply user's home
 * page through the adapter.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsRelyInfo;

/**
 * 回复用户点击监听器
 */
class ReplyUserClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final BbsRelyInfo relyInfo;

    ReplyUserClickListener(MessageNoticeAdapter adapter, BbsRelyInfo relyInfo) {
        this.adapter = adapter;
        this.relyInfo = relyInfo;
    }

    @Override
    public void onClick(View clickedView) {
        // The user id is read when the click happens.
        this.adapter.openHomePage(this.relyInfo.getUserId());
    }
}
