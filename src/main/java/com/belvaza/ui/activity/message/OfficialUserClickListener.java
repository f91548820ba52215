/*
 * Click handler that keeps an adapter and an official notice and, when clicked, opens the home
 * page of the notice's user through the adapter.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsOfficalInfo;

/**
 * 官方用户点击监听器
 */
class OfficialUserClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final BbsOfficalInfo officialInfo;

    OfficialUserClickListener(MessageNoticeAdapter adapter, BbsOfficalInfo officialInfo) {
        this.adapter = adapter;
        this.officialInfo = officialInfo;
    }

    /**
     * The user id is read when the click happens, not when the listener is built.
     */
    @Override
    public void onClick(View view) {
        // 打开用户首页
        this.adapter.openHomePage(
                this.officialInfo.getUserId() // 用户ID
        );
    }
}
