/*
 * Logs the action of each broadcast it receives and does nothing else.
 */
package com.drarara.mobile.ncp.im.rec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldatix.mobile.core.util.LogUtils;

/**
 * 聊天服务运行时接听电话的通知：只记录，不打断聊天连接
 */
public class SimpleTelephonyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent logs the text "null" instead of failing.
		LogUtils.debug("聊天服务收到电话事件: " + (intent == null ? null : intent.getAction()));
	}
}
