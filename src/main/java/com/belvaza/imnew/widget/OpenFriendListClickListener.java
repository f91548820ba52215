/*
 * Opens the full friend list from a search row's lookAllView link, passing true and the share info
 * being handled to WXFriendListActivity.startFriendList; the widget's context must be an Activity.
 */
package com.belvaza.imnew.widget;

import android.app.Activity;
import android.view.View;

import com.belvaza.imnew.activity.WXFriendListActivity;
import com.belvaza.imnew.model.ShareIMNewInfo;

class OpenFriendListClickListener implements View.OnClickListener {
    final ShareSerchListWidget widget;

    final ShareIMNewInfo info;

    OpenFriendListClickListener(ShareSerchListWidget widget, ShareIMNewInfo info) {

        this.widget = widget;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        WXFriendListActivity.startFriendList((Activity) widget.getContext(), true, info);
    }

}
