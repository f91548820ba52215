/*
 * Refreshes the fans list when a broadcast with action "attention_button_myfollow" or
 * "ATTENTION_BUTTON" arrives, by enabling pull refresh and calling startRefresh on the list.
 */
package com.belvaza.follow.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.utils.Logger2;

//接收关注广播 刷新列表
class FollowReceiver extends BroadcastReceiver {

    final FragmentFollowMy fragment;

    FollowReceiver(FragmentFollowMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("attention_button_myfollow") ||
                intent.getAction().equals("ATTENTION_BUTTON")) {
            Logger2.debug("---获取我的粉丝接口接受广播：");

            fragment.listView.setPullRefreshEnable(true);
            fragment.listView.startRefresh();
        }
    }
}
