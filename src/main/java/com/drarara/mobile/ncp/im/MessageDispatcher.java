/*
 * Receives decoded server messages, matches their command code against the Message constants and
 * casts each one to its concrete class. It forwards the result to the Android Handler as an
 * android.os.Message whose what is 0 and whose obj is the message. Unknown codes are only logged
 * and dropped. The Handler therefore receives every recognised type, heartbeats and bind responses
 * included, and must tell them apart by the object's class.
 */
package com.drarara.mobile.ncp.im;

import android.os.Handler;

import com.beldatix.mobile.core.util.LogUtils;

import net.drarara.campus.im.message.BaseMessage;
import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupMemberRespMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.HeartbeatMessage;
import net.drarara.campus.im.message.impl.ReLoginMessage;
import net.drarara.campus.im.message.impl.UserBindRespMessage;

public class MessageDispatcher {
	private Handler handler;

	public MessageDispatcher(Handler handler) {
		this.handler = handler;
	}

	/**
	 * message and its getC() must be non-null, or shortValue throws. Each branch casts to the
	 * class matching the code, so a message whose code and class disagree throws
	 * ClassCastException here. Both C_GROUP_MEMBER and C_GROUP_MEMBER_RESP are cast to
	 * GroupMemberRespMessage. The first matching branch wins.
	 */
	public void dispatch(Message message) {
		LogUtils.debug(".......接收到服务端数据: " + message);
		BaseMessage data = null;
		if (message.getC().shortValue() == Message.C_USER_BIND_RESP) {
			UserBindRespMessage bindRespMessage = (UserBindRespMessage) message;
			data = bindRespMessage;
		} else if (message.getC().shortValue() == Message.C_CHAT) {
			LogUtils.debug("接收到是一个 聊天消息");
			ChatMessage chatMsg = (ChatMessage) message;
			data = chatMsg;
		} else if (message.getC().shortValue() == Message.C_CHAT_RESP) {
			ChatRespMessage chatRespMessage = (ChatRespMessage) message;
			data = chatRespMessage;
			LogUtils.debug("接收到一个发送响应，消息发送成功: " + data);
		} else if (message.getC().shortValue() == Message.C_HEARTBEAT) {
			HeartbeatMessage heartbeatMessage = (HeartbeatMessage) message;
			data = heartbeatMessage;
		} else if (message.getC().shortValue() == Message.C_CHAT_GROUP) {
			LogUtils.debug("接收到 '群聊天' 消息");
			GroupChatMessage groupChatMessage = (GroupChatMessage) message;
			data = groupChatMessage;
		} else if (message.getC().shortValue() == Message.C_CHAT_GROUP_RESP) {
			LogUtils.debug("接收到 '群聊天' 响应消息，群消息发送成功");
			GroupChatRespMessage respMessage = (GroupChatRespMessage) message;
			data = respMessage;
		} else if (message.getC().shortValue() == Message.C_GROUP) {
			LogUtils.debug("接收到 '群操作' 指令。");
			GroupMessage groupMessage = (GroupMessage) message;
			data = groupMessage;
		} else if (message.getC().shortValue() == Message.C_GROUP_RESP) {
			LogUtils.debug("接收到 '群操作' 响应消息，操作成功。");
			GroupRespMessage groupRespMessage = (GroupRespMessage) message;
			data = groupRespMessage;
		} else if (message.getC().shortValue() == Message.C_GROUP_MEMBER) {
			LogUtils.debug("接收到 '群成员获取列表' 响应消息，返回群成员集合。");
			GroupMemberRespMessage groupMemberRespMessage = (GroupMemberRespMessage) message;
			data = groupMemberRespMessage;
		} else if (message.getC().shortValue() == Message.C_GROUP_ALL_RESP) {
			GroupAllRespMessage groupAllRespMessage = (GroupAllRespMessage) message;
			data = groupAllRespMessage;
		} else if(message.getC().shortValue() == Message.C_GROUP_MEMBER_RESP){
			GroupMemberRespMessage groupMemberRespMessage = (GroupMemberRespMessage) message;
			data = groupMemberRespMessage;
		} else if(message.getC().shortValue() == Message.C_RELOGIN_FLAG){
			LogUtils.debug("第二次（重复）登录通知，需要本客户端退出并终止所有服务。");
			ReLoginMessage reloginMessage = (ReLoginMessage) message;
			data = reloginMessage;
		}else {
			LogUtils.debug("接收到'未知消息'类型: " + message);
			return;
		}

		// Because message was already dereferenced, data is non-null in every branch that reaches
		// this point, so the handler is sent the message whenever a code matched.
		android.os.Message msg = new android.os.Message();
		if (data != null) {
			msg.what = 0;
			msg.obj = data;
			handler.sendMessage(msg);
		}

	}

}
