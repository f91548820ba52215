/*
 * Opens HomePageActivity for the user id captured when the row was bound, passing it as a long
 * extra under user_id and starting it through AppUtils with the adapter's context.
 */
package com.belvaza.ui.activity.notice;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.bbs.activity.HomePageActivity;

class ProfileClickListener implements View.OnClickListener {
    final NewFriendNoticeAdapter adapter;
    final long userId;

    ProfileClickListener(NewFriendNoticeAdapter adapter, long userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    public void onClick(View view) {
        // Ids of zero or below open nothing.
        if (this.userId > 0) {
            Intent intent = new Intent(this.adapter.context22, HomePageActivity.class);
            intent.putExtra("user_id", this.userId);
            AppUtils.startActivity(this.adapter.context22, intent);
        }
    }
}
