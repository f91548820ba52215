/*
 * Click handler that keeps an adapter and a reply and, when clicked, opens the home page of the
 * replying user through the adapter's openHomePage.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsRelyInfo;

/**
 * 回复头像点击监听器
 */
class ReplyAvatarClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final BbsRelyInfo relyInfo;


    ReplyAvatarClickListener(MessageNoticeAdapter adapter, BbsRelyInfo relyInfo) {
        // 保存适配器实例
        this.adapter = adapter;
        // 保存回复信息
        this.relyInfo = relyInfo;
    }

    /**
     * The user id is read from the reply when the click happens, not at construction.
     */
    @Override
    public void onClick(View view) {
        // 打开用户首页
        this.adapter.openHomePage(
                this.relyInfo.getUserId() // 用户ID
        );
    }
}
