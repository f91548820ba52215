/*
 * Click handler that keeps an adapter and a concern notice and, when clicked, opens the notice
 * user's home page through the adapter.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.ConcernNoticeInfo;

class ConcernProfileClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final ConcernNoticeInfo concernInfo;

    ConcernProfileClickListener(MessageNoticeAdapter adapter, ConcernNoticeInfo concernInfo) {
        this.adapter = adapter;
        this.concernInfo = concernInfo;
    }

    @Override
    public void onClick(View clickedView) {
        // The user id is read when the click happens, not at construction.
        this.adapter.openHomePage(this.concernInfo.getUserId());
    }
}
