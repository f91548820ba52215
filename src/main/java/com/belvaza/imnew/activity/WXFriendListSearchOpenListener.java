/*
 * Opens FriendSearchActivity from WXFriendListActivity with a plain explicit intent that carries
 * no extras.
 */
package com.belvaza.imnew.activity;

import android.content.Intent;
import android.view.View;

import com.belvaza.im.activity.FriendSearchActivity;

class WXFriendListSearchOpenListener implements View.OnClickListener {
    final WXFriendListActivity activity;

    WXFriendListSearchOpenListener(WXFriendListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, FriendSearchActivity.class));
    }
}
