/*
 * Routes the three header actions of the conversation list. Friend and group taps start
 * WXFriendListActivity and WXCataLogGroupActivity from the fragment's context. The contact tap
 * defers to openCatalogOrBind, which chooses between student binding and the catalog tree.
 */
package com.belvaza.imnew.fragment;

import android.content.Intent;

import com.belvaza.imnew.activity.WXCataLogGroupActivity;
import com.belvaza.imnew.activity.WXFriendListActivity;
import com.belvaza.imnew.widget.ConversationHeaderWidget;

class HeaderActionHandler implements ConversationHeaderWidget.HeaderActionListener {
    final WXConversationFragment fragment;

    HeaderActionHandler(WXConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFriendClick() {
        // getContext is null while the fragment is detached, so these actions expect an attached
        // fragment.
        Intent intent = new Intent(fragment.getContext(), WXFriendListActivity.class);
        fragment.getContext().startActivity(intent);
    }

    @Override
    public void onGroupClick() {
        Intent groupActivity = new Intent(fragment.getContext(), WXCataLogGroupActivity.class);
        fragment.getContext().startActivity(groupActivity);
    }

    @Override
    public void onContactClick() {
        fragment.openCatalogOrBind();
    }
}
