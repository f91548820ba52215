/*
 * Routes the results posted by SendTask to the MessageCallback client on the handler's thread.
 */
package com.drarara.mobile.ncp.im.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drarara.mobile.ncp.im.ChatNotifier;
import com.drarara.mobile.ncp.im.MessageCallback;
import com.beldatix.mobile.core.util.LogUtils;

import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;

public class MessageHandler extends Handler {

	private Context context;
	private MessageCallback client;
	
	public MessageHandler(MessageCallback client) {
		// The assert runs only when assertions are enabled; otherwise a null client fails at
		// getContext.
		assert client != null;
		this.context = client.getContext();
		this.client = client;
	}
	
	public void handleMessage(Message msg) {
		// For -9 SendTask leaves obj unset, so inMsg is null there.
		net.drarara.campus.im.message.Message inMsg = (net.drarara.campus.im.message.Message) msg.obj;
		if(msg.what == 0) {
			client.onChatMessage((ChatMessage) inMsg);
		} else if(msg.what == 1) {
			client.handleChatResponse((ChatRespMessage) inMsg);
		} else if(msg.what == 2) {
			;//心跳信号暂无需处理
		} else if(msg.what == 5) {
			client.onGroupChatMessage((GroupChatMessage) inMsg);
		} else if(msg.what == 6) {
			client.onGroupResponse((GroupRespMessage) inMsg);
		} else if(msg.what == 7) {
			client.onGroupChatResponse((GroupChatRespMessage) inMsg);
		} else if(msg.what == 8) {
			client.clearState();
		} else {//其余结果（含 3、4 及错误码）发送失败广播
			// Each of these codes is sent to the failure broadcast: 3 and 4, -9 when not
			// connected, -2 when sending threw, and -3 when the service is unbound.
			ChatNotifier.sendChatFailBroadcast(context, inMsg);
			if(msg.what == -1) {
				;//未处理
			} else if(msg.what == -2) {
				;//未处理
			} else if(msg.what == -9) {
				;//未处理
			} else if(msg.what == -3) {
				LogUtils.debug("连接消息服务失败，正在尝试重新连接...");
			}
		}
	}
}
