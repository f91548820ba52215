/*
 * Turns broadcast intents into outgoing instant-messaging protocol messages, and for group
 * operations also into local records of the action. onReceive matches the intent action to a
 * private helper. The helper builds a message through MessageFactory and checks ChatService for
 * network and connection. It then hands a SendTask to the service's task executor, or asks the
 * service to reconnect. Group create, add, remove, quit and rename first send through
 * sendGroupOperation; only if that call returns true is a local tip record saved through
 * ChatMessageDao, under the same msgId as the outgoing message.
 */
package com.drarara.mobile.ncp.im.rec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.drarara.mobile.ncp.im.task.MessageHandler;
import com.drarara.mobile.ncp.im.task.SendTask;
import com.drarara.mobile.ncp.im.entities.CgroupRltUserInfo;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.drarara.mobile.ncp.im.entities.ResLogin_UserBean;
import com.drarara.mobile.ncp.im.ChatNotifier;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.im.transform.LoginUserConverter;
import com.belvaza.service.ChatService;

import java.util.ArrayList;
import java.util.List;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.MessageFactory;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.GroupAllMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupMemberMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.GroupUserMessage;

/**
 * Holds no queue or retry state: each broadcast is handled once, and anything that can't be handed
 * to the executor is dropped, except that chat sends also report failure by broadcast.
 */
public class ChatReceiver extends BroadcastReceiver{

	/**
	 * The same object as chatService, stored as a Context for the ChatNotifier failure broadcasts.
	 */
	private Context context = null;
	private ChatService chatService;
	/**
	 * Passed to every SendTask this receiver creates.
	 */
	private MessageHandler messageCallback;
	
	/**
	 * The asserts check only when Java assertions are enabled; otherwise a null argument is stored
	 * as is and fails on first use.
	 */
	public ChatReceiver(ChatService chatService,MessageHandler messageCallback){
		assert chatService != null;
		assert messageCallback != null;
		
		this.chatService = chatService;
		this.context = chatService;
		this.messageCallback = messageCallback;
	}
	
	//发送心跳回执
	private void handleHeartbeat(){
		// With no network nothing happens. With network but no connection, a reconnect is
		// requested and this heartbeat reply is not sent.
		if(chatService.isNetworkAvailable()){
			if(chatService.isServiceConnected()){
				LogUtils.debug("启动了一个心跳 回执");
				chatService.getTaskExecutor().execute(new SendTask(ChatService.HEARTBEAT_RESP_MESSAGE,messageCallback,chatService));	
			}else{
				chatService.connect();
			}
		}
	}
	
	//发送聊天消息
	private void sendChatMessage(ChatMessageInfo chatMsgInfo){
		// Copies the ChatMessageInfo fields one by one into a protocol ChatMessage; the operate
		// type becomes the message type.
		ChatMessage message = (ChatMessage) MessageFactory.create(Message.C_CHAT);
		message.setMessage(chatMsgInfo.getMessage());
		message.setFrom(chatMsgInfo.getFrom());
		message.setTo(chatMsgInfo.getTo());
		message.setMsgId(chatMsgInfo.getMsgId());
		message.setD(chatMsgInfo.getD());
		message.setId(chatMsgInfo.getId());
		message.setType(chatMsgInfo.getOperateType());
		
		// Both failure branches broadcast the failure so the sender can mark the message. The
		// disconnected branch also starts a reconnect, but this message is not resent afterwards.
		if(!chatService.isNetworkAvailable()){
			ChatNotifier.sendChatFailBroadcast(context,message);
		}else{
			if(chatService.isServiceConnected()){
				LogUtils.debug("启动了一个发送任务----> " + message.getMessage());
				chatService.getTaskExecutor().execute(new SendTask(message,messageCallback,chatService));
			}else{
				ChatNotifier.sendChatFailBroadcast(context, message);
				chatService.connect();
			}
		}
	}
	
	//查询群成员
	private void queryGroupMembers(String gid){
		// Sends a C_GROUP_MEMBER request for one group from the current user. It does nothing
		// offline and only reconnects when disconnected.
		if(chatService.isNetworkAvailable()){
			if(chatService.isServiceConnected()){
				GroupMemberMessage message = (GroupMemberMessage) MessageFactory.create(Message.C_GROUP_MEMBER);
				message.setFrom(new LoginUserConverter().loadCurrentUser().getId());
				message.setGid(String.valueOf(gid));
				chatService.getTaskExecutor().execute(new SendTask(message,messageCallback,chatService));
			}else{
				chatService.connect();
			}
		}
	}
	
	//修改群名称
	private void sendModifyGroupName(String gid,String gname){
		// gid is checked by onReceive before this call, but gname is checked only by this assert.
		assert !TextUtils.isEmpty(gname);
		ResLogin_UserBean bean = new LoginUserConverter().loadCurrentUser();
		GroupMessage messageObj = (GroupMessage) MessageFactory.create(Message.C_GROUP);
		messageObj.setGid(String.valueOf(gid));
		messageObj.setGname(gname);
		messageObj.setFrom(bean.getId().toString());
		messageObj.setFromName(bean.getName());
		messageObj.setType(5);
		// The current time in milliseconds, as a decimal string, is the msgId. The same string is
		// passed on to the local tip so the two can be matched.
		String msgId = String.valueOf(System.currentTimeMillis());
		messageObj.setMsgId(msgId);
		// The rename tip is stored only when the task was handed to the executor, not when
		// delivery is confirmed.
		if(sendGroupOperation(messageObj)){
			sendGroupNameChangeTip(bean.getId().toString(),msgId,gid,gname);
		}
	}
	
	//群成员变更:3- 删除成员,4- 表示退出
	private void sendGroupMemberChange(String gid,String gname,CgroupRltUserInfo removeMember,int changeType){
		// changeType is written to the message unchanged. Only 3 and 4 produce a local tip; any
		// other value sends the message and stores nothing.
		assert !TextUtils.isEmpty(gname);
		
		ResLogin_UserBean bean = new LoginUserConverter().loadCurrentUser();
		GroupMessage messageObj = (GroupMessage) MessageFactory.create(Message.C_GROUP);
		messageObj.setGid(String.valueOf(gid));
		messageObj.setGname(gname);
		messageObj.setAdminId(bean.getId());
		messageObj.setAdminName(bean.getName());
		messageObj.setFrom(bean.getId().toString());
		messageObj.setFromName(bean.getName());
		messageObj.setType(changeType);
		
		// Always a one-element list, which sendRemoveMemberTip relies on when it reads get(0).
		List<GroupUserMessage> updateMembers = new ArrayList<GroupUserMessage>();
		GroupUserMessage groupUserMsg = new GroupUserMessage();
		groupUserMsg.setUserId(removeMember.getUserId());
		groupUserMsg.setName(removeMember.getName());
		updateMembers.add(groupUserMsg);
		messageObj.setMembers(updateMembers);
		String msgId = String.valueOf(System.currentTimeMillis());
		messageObj.setMsgId(msgId);
		
		// For both 3 and 4, the tip's sender id is the affected member's id and its receiver is
		// the current user.
		if(sendGroupOperation(messageObj)){
			if(changeType == 3){
				sendRemoveMemberTip(bean.getId().toString(),String.valueOf(removeMember.getUserId()),msgId,gid,updateMembers);
			}else if(changeType == 4){
				sendQuitGroupTip(bean.getId().toString(),String.valueOf(removeMember.getUserId()),msgId,gid,gname,updateMembers);
			}
		}
	}
	
	//通用群操作提示
	private void sendGroupOperateTip(String sessionUserId,String msgId,String gid,int operateType){
		// Stores a bare group record with no message text, from and to the same user.
		ChatMessageInfo chatMsgInfo = new ChatMessageInfo();
		chatMsgInfo.setOperateType(operateType);
		chatMsgInfo.setFrom(sessionUserId);
		chatMsgInfo.setTo(sessionUserId);
		chatMsgInfo.setGroup(true);
		chatMsgInfo.setMsgId(msgId);
		chatMsgInfo.setGroupId(gid);
		new ChatMessageDao().saveFailedMessage(chatMsgInfo);
	}
	
	//发送修改群名称消息
	private void sendGroupNameChangeTip(String sessionUserId,String msgId,String gid,String gname){
		// Type 5 matches the type set by sendModifyGroupName. The new group name goes into both
		// the text and the send-username field.
		ChatMessageInfo chatMsgInfo = new ChatMessageInfo();
		chatMsgInfo.setOperateType(5);
		chatMsgInfo.setMessage(String.format("您将群名称修改为 %s", gname));
		chatMsgInfo.setFrom(sessionUserId);
		chatMsgInfo.setTo(sessionUserId);
		chatMsgInfo.setGroup(true);
		chatMsgInfo.setSendUsername(gname);
		chatMsgInfo.setMsgId(msgId);
		chatMsgInfo.setGroupId(gid);
		
		new ChatMessageDao().saveFailedMessage(chatMsgInfo);
	}
	
	//群操作Code提示
	private void sendGroupCodeTip(String sessionUserId,String chat2String,String msgId,String gid,int code){
		// The numeric code is stored as the message text, for example 7 becomes "7". The sender
		// field holds the other party's id.
		ChatMessageInfo chatMsgInfo = new ChatMessageInfo();
		chatMsgInfo.setMessage(String.valueOf(code));
		chatMsgInfo.setFrom(chat2String);
		chatMsgInfo.setTo(sessionUserId);
		chatMsgInfo.setGroup(true);
		chatMsgInfo.setMsgId(msgId);
		chatMsgInfo.setGroupId(gid);
		
		new ChatMessageDao().saveFailedMessage(chatMsgInfo);
	}
	
	//退出群提示
	private void sendQuitGroupTip(String sessionUserId,String chat2String,String msgId,String gid,String gname,List<GroupUserMessage> members){
		// Type 4 matches the quit change type. The text names the group, and the member list (the
		// quitting user) is attached.
		ChatMessageInfo chatMsgInfo = new ChatMessageInfo();
		chatMsgInfo.setOperateType(4);
		chatMsgInfo.setMessage(String.format("您退出了群 %s", gname));
		chatMsgInfo.setFrom(chat2String);
		chatMsgInfo.setTo(sessionUserId);
		chatMsgInfo.setGroup(true);
		chatMsgInfo.setMsgId(msgId);
		chatMsgInfo.setGroupId(gid);
		chatMsgInfo.setMembers(members);
		
		new ChatMessageDao().saveFailedMessage(chatMsgInfo);
	}
	
	//删除成员提示
	private void sendRemoveMemberTip(String sessionUserId,String chat2String,String msgId,String gid,List<GroupUserMessage> members){
		ChatMessageInfo chatMsgInfo = new ChatMessageInfo();
		chatMsgInfo.setOperateType(3);
		// Reads only the first member's name, so the list must not be empty. The callers always
		// pass exactly one member.
		chatMsgInfo.setMessage(String.format("您将 %s 移除群", members.get(0).getName()));
		chatMsgInfo.setFrom(chat2String);
		chatMsgInfo.setTo(sessionUserId);
		chatMsgInfo.setGroup(true);
		chatMsgInfo.setMsgId(msgId);
		chatMsgInfo.setGroupId(gid);
		chatMsgInfo.setMembers(members);
		
		new ChatMessageDao().saveFailedMessage(chatMsgInfo);
	}
	
	//邀请成员提示
	private void sendInviteMemberTip(String sessionUserId,String msgId,String gid,List<GroupUserMessage> members){
		ChatMessageInfo chatMsgInfo = new ChatMessageInfo();
		chatMsgInfo.setOperateType(2);
		// Names are joined with no separator, so members "A" and "B" give "AB". An empty list
		// leaves an empty name in the text.
		String inviteUsername = "";
		for(GroupUserMessage member:members){
			inviteUsername += member.getName();
		}
		chatMsgInfo.setMessage(String.format("您邀请 %s 加入群 ", inviteUsername));
		chatMsgInfo.setFrom(sessionUserId);
		chatMsgInfo.setTo(sessionUserId);
		chatMsgInfo.setGroup(true);
		chatMsgInfo.setMsgId(msgId);
		chatMsgInfo.setGroupId(gid);
		chatMsgInfo.setMembers(members);
		
		new ChatMessageDao().saveFailedMessage(chatMsgInfo);
	}
	
	//添加群成员
	private void sendAddMembers(String gid,String gname,List<CgroupRltUserInfo> cgroupRltUserInfos){
		// Builds a type-2 group message with the current user as admin and sender.
		ResLogin_UserBean bean = new LoginUserConverter().loadCurrentUser();
		GroupMessage messageObj = (GroupMessage) MessageFactory.create(Message.C_GROUP);
		messageObj.setGid(String.valueOf(gid));
		messageObj.setGname(gname);
		messageObj.setAdminId(bean.getId());
		messageObj.setAdminName(bean.getName());
		messageObj.setFrom(bean.getId().toString());
		messageObj.setFromName(bean.getName());
		messageObj.setType(2);
		
		// When the input list is null or empty, setMembers is never called on the message, but
		// this empty list still goes to the invite tip.
		List<GroupUserMessage> members = new ArrayList<GroupUserMessage>();
		if(cgroupRltUserInfos != null && cgroupRltUserInfos.size() > 0){
			GroupUserMessage groupUserMsg = null;
			for(CgroupRltUserInfo cgroupRltUserInfo:cgroupRltUserInfos){
				groupUserMsg = new GroupUserMessage();
				groupUserMsg.setUserId(cgroupRltUserInfo.getUserId());
				groupUserMsg.setName(cgroupRltUserInfo.getName());
				members.add(groupUserMsg);
			}
			messageObj.setMembers(members);
		}
		String msgId = String.valueOf(System.currentTimeMillis());
		messageObj.setMsgId(msgId);
		
		// The invite tip records the members that were sent, not a server-confirmed result.
		if(sendGroupOperation(messageObj)){
			sendInviteMemberTip(bean.getId().toString(),msgId,gid,members);
		}
	}
	
	//发送 群操作消息  并返回发送状态
	private boolean sendGroupOperation(GroupMessage messageObj){
		// Returns true only when network and connection are both up and the task was submitted.
		// Callers use this to decide whether to store a local tip.
		boolean status = false;
		if(chatService.isNetworkAvailable()){
			if(chatService.isServiceConnected()){
				LogUtils.debug("启动了一个 " + "群操作消息" + " 任务----> " + messageObj);
				chatService.getTaskExecutor().execute(new SendTask(messageObj,messageCallback,chatService));
				status = true;
			}else{
				// Returns false here even though a reconnect starts, so no tip is stored and the
				// operation is not retried.
				chatService.connect();
			}
		}
		return status;
	}
	
	//发送查询群组列表指令
	private void loadGroupList(){
		if(chatService.isNetworkAvailable()){
			if(chatService.isServiceConnected()){
				// Asks the server for all groups of the current user. There is no reply handling
				// here; responses go through messageCallback or elsewhere.
				GroupAllMessage groupAllMessage = (GroupAllMessage) MessageFactory.create(Message.C_GROUP_ALL);
				groupAllMessage.setFrom(new LoginUserConverter().loadCurrentUser().getId());
				chatService.getTaskExecutor().execute(new SendTask(groupAllMessage,messageCallback,chatService));
			}else{
				chatService.connect();
			}
		}
	}
	
	//发送群聊天消息
	private void sendGroupChatMessage(ChatMessageInfo chatMsgInfo){
		// Same as sendChatMessage, but the message also carries the sender name and group id.
		GroupChatMessage message = (GroupChatMessage) MessageFactory.create(Message.C_CHAT_GROUP);
		message.setMessage(chatMsgInfo.getMessage());
		message.setFrom(chatMsgInfo.getFrom());
		message.setFromName(chatMsgInfo.getSendUsername());
		message.setTo(chatMsgInfo.getTo());
		message.setMsgId(chatMsgInfo.getMsgId());
		message.setD(chatMsgInfo.getD());
		// String.valueOf turns a null group id into the text "null" instead of throwing.
		message.setGid(String.valueOf(chatMsgInfo.getGroupId()));
		message.setType(chatMsgInfo.getOperateType());
		
		// Failures use the group-specific broadcast so group chat screens can react.
		if(!chatService.isNetworkAvailable()){
			ChatNotifier.sendGroupChatFailBroadcast(context,message);
		}else{
			if(chatService.isServiceConnected()){
				LogUtils.debug("启动了一个发送任务----> " + message.getMessage());
				chatService.getTaskExecutor().execute(new SendTask(message,messageCallback,chatService));
			}else{
				ChatNotifier.sendGroupChatFailBroadcast(context, message);
				chatService.connect();
			}
		}
	}
	
	//群操作回执
	private void sendGroupResponse(String msgId){
		// Every group response action in onReceive funnels here, with only the server msgId copied
		// into the reply.
		if(chatService.isNetworkAvailable()){
			if(chatService.isServiceConnected()){
				LogUtils.debug("启动 '群组操作' 回执");
				GroupRespMessage groupRespMessage = (GroupRespMessage) MessageFactory.create(Message.C_GROUP_RESP);
				groupRespMessage.setMsgId(msgId);
				chatService.getTaskExecutor().execute(new SendTask(groupRespMessage,messageCallback,chatService));	
			}else{
				chatService.connect();
			}
		}
	}
	
	//创建群提示
	private void sendCreateGroupTip(String sessionUserId,String msgId,String groupId,String groupName){
		// Type 1 matches the create type in sendCreateGroup. The record is addressed from and to
		// the creator.
		ChatMessageInfo chatMsgInfo = new ChatMessageInfo();
		chatMsgInfo.setOperateType(1);
		chatMsgInfo.setMessage(String.format("您创建了群 %s", groupName));
		chatMsgInfo.setFrom(sessionUserId);
		chatMsgInfo.setTo(sessionUserId);
		chatMsgInfo.setGroup(true);
		chatMsgInfo.setMsgId(msgId);
		chatMsgInfo.setGroupId(groupId);
		
		new ChatMessageDao().saveFailedMessage(chatMsgInfo);
	}
	
	//创建群
	private void sendCreateGroup(String gid,String gname,List<CgroupRltUserInfo> cgroupRltUserInfos){
		// Assembles a type-1 group message with the current user as admin and sender, plus any
		// initial members.
		assert !TextUtils.isEmpty(gname);
		
		ResLogin_UserBean bean = new LoginUserConverter().loadCurrentUser();
		GroupMessage message = (GroupMessage) MessageFactory.create(Message.C_GROUP);
		message.setGid(String.valueOf(gid));
		message.setGname(gname);
		message.setAdminId(bean.getId());
		message.setAdminName(bean.getName());
		
		message.setFrom(bean.getId().toString());
		message.setFromName(bean.getName());
		message.setType(1);
		
		// A null or empty member list sends the group with no members set.
		if(cgroupRltUserInfos != null && cgroupRltUserInfos.size() > 0){
			List<GroupUserMessage> messageMembers = new ArrayList<GroupUserMessage>();
			GroupUserMessage messageMember = null;
			for(CgroupRltUserInfo info:cgroupRltUserInfos){
				messageMember = new GroupUserMessage();
				messageMember.setUserId(info.getUserId());
				messageMember.setName(info.getName());
				messageMembers.add(messageMember);
			}
			message.setMembers(messageMembers);
		}
		String msgId = String.valueOf(System.currentTimeMillis());
		message.setMsgId(msgId);
		// The creation tip is saved only after the task is submitted, and under the same msgId as
		// the message.
		if(sendGroupOperation(message)){
			sendCreateGroupTip(bean.getId().toString(),msgId,gid,gname);
		}
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		// Each action is matched in order and at most one branch runs. An action with no matching
		// branch is ignored.
		LogUtils.debug("+++++++ 聊天接收器: " + paramIntent.getAction());
		String action = paramIntent.getAction();
		//发送聊天消息
		if(action.equals("com.drarara.mobile.ncp.service.chat.msgsend") && paramIntent.hasExtra(ImConstants.chatMsgKey)){
			sendChatMessage((ChatMessageInfo) paramIntent.getSerializableExtra(ImConstants.chatMsgKey));
		//收到心跳
		}else if(action.equals("com.drarara.mobile.ncp.service.chat.heartbeat_response")){
			handleHeartbeat();
		//创建群指令
		}else if(action.equals("com.drarara.mobile.ncp.service.group_create")){
			LogUtils.debug("。。。。。。接收到'创建群'广播，准备发送数据...");
			// The member list arrives as a JSON string and is parsed into CgroupRltUserInfo
			// objects before sending.
			sendCreateGroup(paramIntent.getStringExtra("gid"),paramIntent.getStringExtra("gname"),JSONArray.parseArray(paramIntent.getStringExtra("gmembers"),CgroupRltUserInfo.class));
		//删除群成员指令
		}else if(paramIntent.getAction().equals("com.drarara.mobile.ncp.service.group_del_member")){
			LogUtils.debug("。。。。。。接收到'删除群成员'消息，准备发送数据...");
			// The removed member arrives as a serialized object, unlike the JSON list used for add
			// and create.
			sendGroupMemberChange(paramIntent.getStringExtra("gid"),paramIntent.getStringExtra("gname"),(CgroupRltUserInfo)paramIntent.getSerializableExtra("gmember"),3);
		//添加群成员指令
		}else if(paramIntent.getAction().equals("com.drarara.mobile.ncp.service.group_add_member")){
			LogUtils.debug("。。。。。。接收到'添加群成员'消息，准备发送数据...");
			sendAddMembers(paramIntent.getStringExtra("gid"),paramIntent.getStringExtra("gname"),JSONArray.parseArray(paramIntent.getStringExtra("gmembers"),CgroupRltUserInfo.class));
		//创建群回执
		}else if(action.equals("com.drarara.mobile.ncp.service.group_rec_create_resp")){
			LogUtils.debug("处理完'创建群指令'，向服务端发送完成回应");
			sendGroupResponse(paramIntent.getStringExtra("chat.message.id"));
		//添加群成员回执
		}else if(action.equals("com.drarara.mobile.ncp.service.group_rec_add_resp")){
			LogUtils.debug("处理完'添加群成员指令'，向服务端发送完成回应");
			sendGroupResponse(paramIntent.getStringExtra("chat.message.id"));
		//退出群回执
		}else if(action.equals("com.drarara.mobile.ncp.service.group_rec_quit_resp")){
			LogUtils.debug("处理完'退出群指令'，向服务端发送完成回应");
			sendGroupResponse(paramIntent.getStringExtra("chat.message.id"));
		//删除群成员回执
		}else if(action.equals("com.drarara.mobile.ncp.service.group_rec_del_resp")){
			LogUtils.debug("处理完'添加群成员指令'，向服务端发送完成回应");
			sendGroupResponse(paramIntent.getStringExtra("chat.message.id"));
		//修改群名称回执
		}else if(action.equals("com.drarara.mobile.ncp.service.group_rec_modify_resp")){
			LogUtils.debug("处理完'修改群名称指令'，向服务端发送完成回应");
			sendGroupResponse(paramIntent.getStringExtra("chat.message.id"));
		//发送群聊天消息 
		}else if(action.equals("com.drarara.mobile.ncp.service.group_send_chat") && paramIntent.hasExtra(ImConstants.chatMsgKey)){
			LogUtils.debug("发送群聊天消息一次");
			sendGroupChatMessage((ChatMessageInfo)paramIntent.getSerializableExtra(ImConstants.chatMsgKey));
		//查询群列表信息
		}else if(action.equals("com.drarara.mobile.ncp.service.group_load")){
			LogUtils.debug("发送群操作消息：从服务端拉取群列表");
			loadGroupList();
		//成员退出
		}else if(paramIntent.getAction().equals("com.drarara.mobile.ncp.service.group_quit_member")){
			LogUtils.debug("。。。。。。接收到'群成员退出'消息，准备发送数据...");
			// Builds the quitting member from the intent's user id and the current user's name,
			// then reuses the member-change path with type 4.
			String gid = paramIntent.getStringExtra("gid"); 
			String gname = paramIntent.getStringExtra("gname");
			// When the extra is missing, the id defaults to -1 and is still sent.
			long userId = paramIntent.getLongExtra("gmember", -1);
			CgroupRltUserInfo userInfo = new CgroupRltUserInfo();
			userInfo.setUserId(userId);
			userInfo.setName(new LoginUserConverter().loadCurrentUser().getName());
			sendGroupMemberChange(gid,gname,userInfo,4);
		//查询指定群组信息
		}else if(action.equals("com.drarara.mobile.ncp.service.group_load_byGid")){
			LogUtils.debug("发送群操作消息：拉取指定群组信息");
			String gid = paramIntent.getStringExtra("gid");
			// A missing or empty gid throws, which propagates out of onReceive.
			if(StringUtils.isEmpty(gid)){
				throw new IllegalArgumentException("not found gid.");
			}
			queryGroupMembers(gid);
		//修改群名称
		}else if(action.equals("com.drarara.mobile.ncp.service.group_modifyname")){
			LogUtils.debug("发送群操作消息：修改群名称");
			String gid = paramIntent.getStringExtra("gid");
			String gname = paramIntent.getStringExtra("gname");
			// Only gid is checked here. An empty gname reaches sendModifyGroupName, where only the
			// assert checks it.
			if(StringUtils.isEmpty(gid)){
				throw new IllegalArgumentException("not found gid.");
			}
			sendModifyGroupName(gid, gname);
		}
	}

}
