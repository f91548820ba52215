/*
 * Back button for WXFriendListActivity; a click finishes the activity without setting a result
 * here.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class WXFriendListBackClickListener implements View.OnClickListener {
    final WXFriendListActivity activity;

    WXFriendListBackClickListener(WXFriendListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
