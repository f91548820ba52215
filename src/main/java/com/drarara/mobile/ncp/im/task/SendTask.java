/*
 * Sends one chat message on a worker thread and posts a result code to a MessageHandler. Codes 0
 * to 8 give the sent message type, -9 means not connected, -3 means the service is unbound, and -2
 * means sending threw RemoteException.
 */
package com.drarara.mobile.ncp.im.task;

import com.drarara.mobile.ncp.im.ChatNotifier;
import com.dornemex.cheetah.core.RemoteException;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.service.ChatService;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupMemberMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.HeartbeatRespMessage;

public class SendTask implements Runnable {
	
	private Message message;
	private MessageHandler handler;
	private ChatService chatService;
	
	public SendTask(Message message, MessageHandler handler, ChatService chatService) {
		assert handler != null;
		this.message = message;
		this.handler = handler;
		this.chatService = chatService;
	}
	
	@Override
	public void run() {
		android.os.Message msg = new android.os.Message();
		// The connection check comes first and returns early, so a -9 message carries no obj and
		// the service is marked disconnected.
		if(!ChatNotifier.isConnected()) {
			msg.what = -9;//未连接
			handler.sendMessage(msg);
			chatService.setConnected(false);
			return;
		}
		if(chatService.isServiceConnected()) {
			try {
				LogUtils.debug(".............) 调用发送数据：executorServer.execute(new SendTask());");
				chatService.getImClient().send(message);
				// The type code is chosen only after send returns, so it reports what was sent.
				// Instanceof order matters if the message types share a hierarchy.
				if (message instanceof ChatMessage) {
					msg.what = 0;
				} else if (message instanceof ChatRespMessage) {
					msg.what = 1;
				} else if (message instanceof HeartbeatRespMessage) {
					msg.what = 2;
				} else if (message instanceof GroupMessage) {
					msg.what = 3;
				} else if (message instanceof GroupMemberMessage) {
					msg.what = 4;
				} else if (message instanceof GroupChatMessage) {
					msg.what = 5;
				} else if (message instanceof GroupRespMessage) {
					msg.what = 6;
				} else if (message instanceof GroupChatRespMessage) {
					msg.what = 7;
			    } else if (message instanceof GroupAllMessage) {
					msg.what = 8;
				} else {
					// An unknown type is thrown after it has already been sent. The exception is
					// not a RemoteException, so it leaves run and no result is posted.
					throw new UnsupportedOperationException();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				chatService.setConnected(false);
				msg.what = -2;//发送异常
			}
		} else {
			msg.what = -3;//服务未连接
		}
		// The outgoing message travels with every code except -9, so MessageHandler can hand it to
		// the client or to the failure broadcast.
		msg.obj = message;
		handler.sendMessage(msg);
	}
}
