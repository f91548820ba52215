/*
 * Broadcast receiver with public action strings for success and failure; onReceive has an empty
 * body, so a received broadcast triggers no work.
 */
package com.drarara.mobile.ncp.im.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用来监听当前操作的结果(群组的退出/删除/转让/邀请/添加等操作的结果)
 *
 */
public class GroupOperateReceiver extends BroadcastReceiver {
    /**
     * These strings must match, exactly, the action of any broadcast meant for this receiver.
     */
    public static final String ACTION_SUCCESS = "group.operate.success";
    public static final String ACTION_FAILED = "group.operate.failed";

    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
