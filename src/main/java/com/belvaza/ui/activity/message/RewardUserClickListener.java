/*
 * Click handler that keeps an adapter and a reward notice and, when clicked, opens the home page
 * of the rewarding user through the adapter's openHomePage.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.RewardNoticeInfo;

/**
 * 打赏用户点击监听器
 */
class RewardUserClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final RewardNoticeInfo rewardInfo;

    RewardUserClickListener(MessageNoticeAdapter adapter, RewardNoticeInfo rewardInfo) {
        // 保存适配器实例
        this.adapter = adapter;
        // 保存打赏通知信息
        this.rewardInfo = rewardInfo;
    }

    /**
     * The user id is read from the reward notice when the click happens, not when the listener is
     * built.
     */
    @Override
    public void onClick(View view) {
        // 打开用户首页
        this.adapter.openHomePage(
                this.rewardInfo.getUserId() // 用户ID
        );
    }
}
