/*
 * Takes the friend list delivered by FriendManager and shows it in WXFriendListActivity. Each load
 * builds a new FriendListAdapter, which also receives the activity's shareMode.
 */
package com.belvaza.imnew.activity;

import com.belvaza.imnew.adapter.FriendListAdapter;
import com.belvaza.imnew.model.Contact2;
import com.belvaza.imnew.model.FriendManager;
import com.belvaza.utils.Logger2;

import java.util.List;

class WXFriendListLoadListener implements FriendManager.FriendListCallback {
    final WXFriendListActivity activity;

    WXFriendListLoadListener(WXFriendListActivity activity) {
        this.activity = activity;
    }

    @Override // com.belvaza.imnew.model.FriendManager.FriendListCallback
    public void onFriendsLoaded(List<Contact2> friendList) {
        // A null list throws here, before the old adapter is replaced.
        Logger2.writeFileAsync("刷新好友列表" + friendList.size());
        // The adapter is kept on the activity so code there reads the same adapter the list now
        // shows.
        this.activity.friendAdapter = new FriendListAdapter(this.activity, friendList, this.activity.shareMode);
        this.activity.friendList.setAdapter(this.activity.friendAdapter);
        this.activity.friendAdapter.notifyDataSetChanged();
    }
}
