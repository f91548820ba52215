/*
 * Loads the friend list for group creation off the UI thread and hands it to CgroupCreateActivity.
 * doInBackground merges registered chat users with the contact DAO's entries. onPostExecute marks
 * members already in initialMembers as checked, fills friendAdapter and stores the list as
 * friendList.
 */
package com.belvaza.im.activity;

import android.os.AsyncTask;

import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.rest.entities.my.FriendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadFriendsTask extends AsyncTask{
    final CgroupCreateActivity activity;
    LoadFriendsTask(CgroupCreateActivity activity){
        this.activity = activity;
    }

    protected List<FriendInfo> loadFriends(Long... idx) {
        List<FriendInfo> dataLst = null;

        try {

            dataLst = new ArrayList<FriendInfo>();

            List<UserInfo> users = new ArrayList<UserInfo>();

            users = activity.chatDbHelper.listRegistered(activity.loginUser.getId());

            List<FriendInfo> regUsers = activity.contactDao
                    .listByUser(activity.loginUser.getId());

            // Drops every chat user whose ID also appears in regUsers, so each person appears
            // once: users 1, 2, 3 with regUsers 2 leave users 1 and 3, and the final list holds 1,
            // 3 and the DAO's 2.
            for (int a = 0; a < regUsers.size(); a++) {
                FriendInfo nrUser = regUsers.get(a);
                long uId = nrUser.getId();
                for (int b = 0; b < users.size(); b++) {
                    UserInfo _user = users.get(b);
                    if (_user.getID().longValue() == uId) {
                        users.remove(_user);
                        // Steps back because the removal shifts the next user into slot b.
                        b--;
                    }
                }
            }

            for (UserInfo user : users) {
                FriendInfo info = activity.toFriendInfo(user);
                dataLst.add(info);
            }

            for (FriendInfo user : regUsers) {
                dataLst.add(user);
            }

            // Ordered by FriendInfo's own compareTo.
            Collections.sort(dataLst);

        } catch (Exception ex) {
            // Any failure yields null instead of a partial list.
            dataLst = null;
        }

        return dataLst;
    }

    protected void showFriends(List<FriendInfo> dataLst) {
        for (FriendInfo post : dataLst) {

            activity.markChecked(post,activity.initialMembers);

        }
        activity.friendAdapter.addItems(dataLst);
        activity.friendList = dataLst;
        LogUtils.debug("通讯录数据已重新加载。" + System.currentTimeMillis());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadFriends((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showFriends((List<FriendInfo>)o);
    }
}
