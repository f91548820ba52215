/*
 * Runs after ChatFriendLoader finishes the load started by refreshList: it tells the fragment's
 * adapter to redraw, then passes an empty ContentValues to UnreadPollThread.updateProvider.
 */
package com.belvaza.imnew.fragment;

import android.content.ContentValues;

import com.belvaza.imnew.ChatFriendLoader;
import com.belvaza.rest.callback.UnreadPollThread;

class SyncResultHandler implements ChatFriendLoader.FriendsLoadCallback {
    final WXConversationFragment fragment;

    SyncResultHandler(WXConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        fragment.adapter.notifyDataSetChanged();
        UnreadPollThread.updateProvider(new ContentValues());
    }
}
