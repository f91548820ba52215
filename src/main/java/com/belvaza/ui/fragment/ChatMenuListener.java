/*
 * Handles taps on the chat list header entries. The catalog entry goes through the fragment's
 * checkBindAndOpenCatalog. The group catalog and friend list entries start their activities
 * directly through AppUtils.
 */
package com.belvaza.ui.fragment;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.im.activity.CataLogGroupActivity;
import com.belvaza.im.adapter.MessageListAdapter;
import com.belvaza.imnew.activity.WXFriendListActivity;

class ChatMenuListener implements MessageListAdapter.HeaderClickListener {
    private final FragmentChat fragment;
    ChatMenuListener(FragmentChat fragment) { this.fragment = fragment; }

    @Override
    public void onCatalogClick() {
        fragment.checkBindAndOpenCatalog();
    }

    @Override
    public void onGroupCatalogClick() {
        AppUtils.startActivityOfClass(fragment.getContext(), CataLogGroupActivity.class);
    }

    @Override
    public void onFriendListClick() {
        AppUtils.startActivityOfClass(fragment.getContext(),WXFriendListActivity.class);
    }
}
