/*
 * Logs the outcome of a connection attempt by its what code. 0 means connected, -9 is silent, and
 * any other code logs a failure.
 */
package com.drarara.mobile.ncp.im.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.beldatix.mobile.core.util.LogUtils;

public class ConnectHandler extends Handler {
	
	private Context context;
	
	public ConnectHandler(Context context) {
		this.context = context;
	}
	
	public void handleMessage(Message message) {
		if(message.what == 0) {
			LogUtils.debug("已经连接到服务器，可以聊天");
		} else if(message.what == -9) {
			;//-9 不记录日志
		} else {
			LogUtils.debug("无法连接到即时消息服务器");
		}
	}
}
