/*
 * Reacts to three broadcast actions on behalf of a CataLogTreeActivity, reading and writing its
 * dbHelper, loginUser, treeAdapter and loadUserTask directly. A recent-contacts update rebuilds
 * the children of the tree group whose index is -99. A refresh cancels any running user load and
 * schedules RefreshRunnable half a second later. A catalog-group refresh reconnects through
 * connectIm.
 */
package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.drarara.mobile.ncp.im.entities.GroupInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;

import java.util.List;

class CatalogUpdateReceiver extends BroadcastReceiver {
    final CataLogTreeActivity activity;
    CatalogUpdateReceiver(CataLogTreeActivity activity) {
        this.activity = activity;
    }
    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.drarara.mobile.ncp.friend.updaterecentcontacts")){
            List<UserInfo> sessionList = activity.dbHelper.listRecentContacts(activity.loginUser.getId());
            List<GroupInfo> groupInfos = activity.treeAdapter.getGroups();
            for(GroupInfo groupInfo : groupInfos){
                // Only the first group with index -99 is rebuilt; the break below ends the search
                // there.
                if(groupInfo.getIndex() == -99L){
                    groupInfo.getChilds().clear();
                    for(UserInfo userInfo : sessionList){
                        boolean isIn = false;
                        // Skips IDs already added, so duplicate rows in sessionList appear once:
                        // IDs 5, 7, 5 give children 5 and 7.
                        for(UserInfo old : groupInfo.getChilds()){
                            if(userInfo.getID().longValue() == old.getID().longValue()){
                                isIn = true;
                                break;
                            }
                        }
                        if(!isIn){
                            groupInfo.addChildModel(userInfo);
                        }
                    }
                    activity.treeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }else if(intent.getAction().equals("com.drarara.mobile.ncp.friend.refresh")){
            // The running load is cancelled first, so the delayed reload starts a new load instead
            // of running beside the old one.
            if(activity.loadUserTask != null && activity.loadUserTask.getStatus() == AsyncTask.Status.RUNNING)
                activity.loadUserTask.cancel(true);
            new Handler().postDelayed(new RefreshRunnable(this),500L);

        }else if(intent.getAction().equals("ACTION_REFRESH_CATALOG_GROUP")){
            activity.connectIm();
        }
    }
}
