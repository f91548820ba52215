/*
 * Opens a user's home page when a friend-request row's avatar is tapped, using the adapter's
 * context and the user id captured when that row was bound.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.utils.Logger2;

class AvatarClickListener implements View.OnClickListener {
    final NewFriendNoticeAdapter adapter;
    final long userId;

    AvatarClickListener(NewFriendNoticeAdapter adapter, long userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    public void onClick(View view) {
        Logger2.debug("好友请求数据列表点击头像");
        // Ids of zero or below open nothing.
        if (this.userId > 0)
            HomePageActivity.start(this.adapter.context22, this.userId);
    }
}
