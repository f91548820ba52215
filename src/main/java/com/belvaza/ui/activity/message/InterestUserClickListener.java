/*
 * Click handler that keeps an adapter and an interest notice and, when clicked, opens the home
 * page of the notice's user through the adapter.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.InterestNoticeInfo;

/**
 * 兴趣通知用户点击监听器
 */
class InterestUserClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final InterestNoticeInfo interestInfo;

    InterestUserClickListener(MessageNoticeAdapter adapter, InterestNoticeInfo interestInfo) {
        this.adapter = adapter;
        this.interestInfo = interestInfo;
    }

    @Override
    public void onClick(View view) {
        // The user id is read when the click happens, not when the listener is built.
        this.adapter.openHomePage(this.interestInfo.getUserId());
    }
}
