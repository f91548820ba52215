/*
 * Click handler that keeps an adapter and a concern notice and, when clicked, opens the home page
 * of the notice's user through the adapter's openHomePage.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.ConcernNoticeInfo;

/**
 * 关注用户点击监听器
 */
class ConcernAvatarClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final ConcernNoticeInfo concernInfo;

    ConcernAvatarClickListener(MessageNoticeAdapter adapter, ConcernNoticeInfo concernInfo) {
        // 保存适配器实例
        this.adapter = adapter;
        // 保存关注通知信息
        this.concernInfo = concernInfo;
    }

    /**
     * The user id is read from the notice when the click happens, not when the listener is built.
     */
    @Override
    public void onClick(View view) {
        // 打开用户首页
        this.adapter.openHomePage(
                this.concernInfo.getUserId() // 用户ID
        );
    }
}
