/*
 * Toggles a friend's selection when its row is tapped, keeping the FriendInfo checked flag and the
 * activity's allFriends list in step, then redraws the list.
 */
package com.belvaza.im.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.rest.entities.my.FriendInfo;

class CgroupItemClickListener implements AdapterView.OnItemClickListener {
    final CgroupCreateActivity activity;
    CgroupItemClickListener(CgroupCreateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        FriendInfo userInfo = (FriendInfo) parent.getAdapter().getItem(position);

        // Only the values 0 and 1 toggle; any other flag leaves both the item and allFriends
        // untouched.
        if (userInfo.getIschecked() == 0) {
            userInfo.setIschecked(1);
            activity.allFriends.add(userInfo);
        }else if(userInfo.getIschecked() == 1){
            userInfo.setIschecked(0);
            activity.allFriends.remove(userInfo);
        }
        activity.friendAdapter.notifyDataSetChanged();
    }
}
