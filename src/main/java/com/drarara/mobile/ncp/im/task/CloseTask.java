/*
 * Closes a chat connector off the calling thread and reports the outcome to a CloseHandler.
 */
package com.drarara.mobile.ncp.im.task;

import android.os.Message;

import com.drarara.mobile.ncp.im.ChatConnector;
import com.drarara.mobile.ncp.im.ChatNotifier;
import com.beldatix.mobile.core.util.LogUtils;

public class CloseTask implements Runnable {

	private ChatConnector connection;
	private CloseHandler callback;
	
	public CloseTask(ChatConnector connection, CloseHandler callback) {
		this.connection = connection;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		try {
			ChatNotifier.closeConnector(connection);
			message.what = 0;
		} catch(Throwable e) {
			LogUtils.debug("关闭连接出现错误: " + e.getMessage());
			message.what = -1;
			message.obj = e.getMessage();
		} finally {
			// Runs on both success and failure, so the handler always gets what 0, or -1 with the
			// error text, unless callback is null.
			if(callback != null) callback.sendMessage(message);
		}
	}
}
