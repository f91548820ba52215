/*
 * Turns a tap on a friend row into a chat with that friend; when the list was opened in share
 * mode, a tap does nothing here.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.imnew.model.Contact2;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final WXFriendListActivity activity;

    FriendItemClickListener(WXFriendListActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0,View view,int position,long arg3) {
        // Reads from whichever adapter is currently set, so the position also matches a filtered
        // list.
        Contact2 contact=(Contact2) activity. friendAdapter.getItem(position);
        if(!activity.shareMode){
            WXChatActivity.startChat(activity,contact.getUserName());//进入聊天页面
        }
    }
}
