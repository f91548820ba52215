package com.drarara.mobile.ncp.im;

import android.content.Context;

import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupMemberRespMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.HeartbeatMessage;
import net.drarara.campus.im.message.impl.UserBindRespMessage;

/**
 * Receiver for decoded IM messages; the on methods receive a message and the handle methods act on
 * it.
 */
public interface MessageCallback {

	/** Broadcaster name for receiving a single message. */
	public static final String ACTION_MSG_RECV = "com.drarara.mobile.ncp.service.chat.msgrecv";
	/**
	 * Broadcast action name for a received group message.
	 */
	public static final String ACTION_GROUP_MSG_RECV = "com.drarara.mobile.ncp.service.chat.group_msgrecv";
	/**
	 * Broadcast action name for a message being added.
	 */
	public static final String ACTION_MSG_ADDED = "com.drarara.mobile.ncp.service.chat.msgadded";
	/**
	 * 获取上下文
	 * @return 返回上下文
	 */
	public Context getContext();
	/**
	 * 设置上下文
	 * @param context
	 * 上下文环境
	 */
	public void setContext(Context context);
	/**
	 * 收到完整对话消息对象
	 * @param message
	 * 对话消息对象
	 */
	public void onChatMessage(ChatMessage message);


	/**
	 * 保存完整对话消息后回调此方法
	 * @param message
	 * 完整对话消息对象
	 * @param sendCode
	 * 发送人means，加密
	 * @param acceptCode
	 * 接收人means，加密
	 */
	public void onChatMessageSaved(ChatMessage message,String sendCode,String acceptCode);
	/**
	 * 收到对话响应消息对象
	 * @param message
	 * 对话响应消息对象
	 */
	public void onChatResponse(ChatRespMessage message);
	/**
	 * 处理收到的对话消息对象
	 * @param message
	 * 对话响应消息对象
	 */
	public void handleChatResponse(ChatRespMessage message);
	/**
	 * 更新组信息
	 * @param message
	 * 组消息信息对象
	 */
	public void onGroupAllResponse(GroupAllRespMessage message);
	/**
	 * 收到完整的组对话消息对象
	 * @param message
	 * 组对话消息对象
	 */
	public void onGroupChatMessage(GroupChatMessage message);
	/**
	 * 完整的组对话消息保存成功后，调用此方法
	 * @param message
	 * 组对话消息对象
	 * @param sendCode
	 * 消息发送者means，加密
	 * @param acceptCode
	 * 消息接收者means,加密
	 */
	public void onGroupChatMessageSaved(GroupChatMessage message,String sendCode,String acceptCode);
	/**
	 * 收到完整的组对话响应消息对象
	 * @param message
	 * 组对话响应消息对象
	 */
	public void onGroupChatResponse(GroupChatRespMessage message);
	/**
	 * 处理添加信息到聊天消息记录
	 * @param message
	 * 组对话响应消息对象
	 */
	public void handleGroupChatResponse(GroupChatRespMessage message);
	/**
	 * 处理添加、删除、更新组机器消息
	 * @param message
	 * 组消息对象
	 */
	public void handleGroupResponse(GroupRespMessage message);
	/**
	 * 收到组消息对象
	 * @param message
	 * 组消息对象
	 */
	public void onGroupMessage(GroupMessage message);
	/**
	 * 更新组用户信息
	 * @param message
	 * 组消息对象
	 */
	public void onGroupResponse(GroupRespMessage message);
	/**
	 * 更新组成员信息
	 * @param message
	 * 组成员消息对象
	 */
	public void onGroupMemberResponse(GroupMemberRespMessage message);
	/**
	 * 更新心跳消息对象
	 * @param message
	 * 心跳消息对象
	 */
	public void onHeartbeat(HeartbeatMessage message);
	/**
	 * 收到用户绑定响应消息对象
	 * @param message
	 * 用户绑定响应消息对象
	 */
	public void onUserBindResponse(UserBindRespMessage message);
	/**
	 * 处理组消息对象
	 * @param message
	 * 组消息对象
	 */
	public void handleGroupMessage(GroupMessage message);

	/**
	 * Clears any state this callback keeps.
	 */
	public void clearState();

}
