/*
 * Completion callback for the load FriendManager starts. It clears the manager's friends, looks
 * each collected id up in the manager's DAO and sorts the results, then puts the contact with user
 * name "66" first with count 1. When the id list is empty, only that first slot is inserted,
 * holding null.
 */
package com.belvaza.imnew.model;

import com.belvaza.imnew.ChatFriendLoader;

import java.util.Collections;
import java.util.List;

class FriendSyncCallback implements ChatFriendLoader.FriendsLoadCallback {
    final FriendManager friendManager;
    final List userIds;

    FriendSyncCallback(FriendManager friendManager, List userIds) {
        this.friendManager = friendManager;
        this.userIds = userIds;
    }

    @Override
    public void onFinished() {
        this.friendManager.friends.clear();
        Contact2 PublicFriend = null;
        if (userIds.size() > 0) {
            for (String userId : (List<String>) userIds) {
                Contact2 user = this.friendManager.friendDao.findUser(userId);
                if ("66".equals(user.getUserName())) {
                    user.setCount(1);
                    PublicFriend = user;
                } else {
                    this.friendManager.friends.add(user);
                }
            }
            Collections.sort(this.friendManager.friends);
        }
        this.friendManager.friends.add(0, PublicFriend);
    }
}
