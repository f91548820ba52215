/*
 * Extends ChatMessage with client-side state for one chat message: a read flag, sender name and
 * icon, group id, call status, operation type, a temporary member list and a time that mirrors the
 * inherited timestamp. Messages compare by id, so lists of them can be sorted.
 */
package com.drarara.mobile.ncp.im.entities;

import java.util.List;

import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.GroupUserMessage;

/**
 * 
 * @ClassName: ChatMessageInfo
 * @Description: 聊天信息实体扩展类
 */
public class ChatMessageInfo extends ChatMessage implements Comparable<ChatMessageInfo> {
	private static final long serialVersionUID = -968626009641295604L;
	/**
	 * 是否已读
	 */
	private Boolean read = false;

	private String icon;

	private String sendUsername;
	private String groupId;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Accepts null, in which case isRead returns null rather than false.
	 */
	public void setRead(Boolean read) {
		this.read = read;
	}

	public ChatMessageInfo() {
		super();
	}

	private int flg = 0;

	public ChatMessageInfo(String message) {
		super(message);
	}

	public String getSendUsername() {
		return sendUsername;
	}

	public String getGroupId() {
		return groupId;
	}

	public int getStatusCall() {
		return statusCall;
	}

	public void setStatusCall(int statusCall) {
		this.statusCall = statusCall;
	}

	public int getOperateType() {
		return operateType;
	}

	

	/**
	 * 通话状态码
	 */
	private int statusCall;

	/**
	 * 操作类型
	 */
	private int operateType;

	@Override
	public int compareTo(ChatMessageInfo message) {
		// Narrows the difference of the two ids to int. For example, ids 10 and 7 give 3, which
		// places this message after the other.
		return (int) (this.getId() - message.getId());
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getFlg() {
		return flg;
	}

	public Boolean isRead() {
		return read;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}


	/**
	 * Returns the stored list reference as it is, or null if setMembers was never called.
	 */
	public List<GroupUserMessage> getMembers() {
		return tempMembers;
	}

	/**
	 * 临时成员
	 */
	private List<GroupUserMessage> tempMembers;

	/**
	 * Stored as 1 or 0 by setGroup, and isGroup is true only for 1.
	 */
	private int group = 0;

	public void setGroup(boolean flag) {
		this.group = flag ? 1 : 0;
	}

	public boolean isGroup() {
		return 1 == group;
	}

	public void setFlg(int flg) {
		this.flg = flg;
	}

	/**
	 * 聊天时间
	 */
	private long time = 0;

	public void setTime(long time) {
		// Also writes the inherited timestamp field, so both hold the same value after this call;
		// assigning either one on its own leaves them different.
		this.time = time;
		this.timestamp = time;
	}

	public long getTime() {
		return time;
	}

	public void setSendUsername(String sendUsername) {
		this.sendUsername = sendUsername;
	}

	public void setMembers(List<GroupUserMessage> tempMembers) {
		this.tempMembers = tempMembers;
	}
}
