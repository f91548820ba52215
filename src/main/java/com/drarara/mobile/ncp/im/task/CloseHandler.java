/*
 * Receives the result of a CloseTask. A what of 0 clears the shared connected flag; any other
 * value only logs the error text and leaves the flag unchanged.
 */
package com.drarara.mobile.ncp.im.task;

import android.os.Handler;
import android.os.Message;

import com.beldatix.mobile.core.util.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class CloseHandler extends Handler {

	private AtomicBoolean connected;
	
	public CloseHandler(AtomicBoolean connected) {
		this.connected = connected;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 0) {
			LogUtils.debug("连接正常关闭...");
			this.connected.set(false);
		} else {
			LogUtils.debug("关闭连接出现错误: " + msg.obj);
		}
	}
}
