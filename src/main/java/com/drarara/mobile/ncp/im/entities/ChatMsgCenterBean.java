/*
 * Serializable record for one row of a message list: the other party's id, whether it is a group,
 * last send time, a name, a short message text and an unread count.
 */
package com.drarara.mobile.ncp.im.entities;

import java.io.Serializable;

public class ChatMsgCenterBean implements Serializable {
	private static final long serialVersionUID = 8187201788361408680L;
	/**
	 * 对方id
	 */
	private Long senderId;
	/**
	 * 是否是群组
	 */
	private boolean group;
	/**
	 * 发送时间
	 */
	private Long sendTime;

	private String name;

	/**
	 * 简要信息
	 */
	private String msg;

	/**
	 * 未读数
	 */
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getSenderId() {
		return senderId;
	}

	public void setSenderId(Long senderId) {
		this.senderId = senderId;
	}

	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}

	
	/**
	 * Like senderId, this is a boxed Long, so it returns null until it is set, and unboxing it
	 * then throws NullPointerException.
	 */
	public Long getSendTime() {
		return sendTime;
	}

	public void setSendTime(Long sendTime) {
		this.sendTime = sendTime;
	}

}
