/*
 * Holds one message shown in a chat list: text, send time, an avatar given as either a resource id
 * or a Drawable, a sender value, an unread count, a group flag and sender details such as school
 * and sex. The two argument-taking constructors differ only in which avatar form they set.
 */
package com.drarara.mobile.ncp.im.entities;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息实体类
 * 
 */
public class MessageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String charter;
	private int count;
	/**
	 * Kept as 1 or 0 by setGroup, and isGroup returns true only for 1, so the default 0 reads as
	 * not a group.
	 */
	private int group = 0;
	private String msg;
	private String userId;
	private String schoolName;
	private Date sendTime;
	private String sex;
	private int userImgID;

	private Drawable userImg;

	public MessageInfo() {

	}

	/**
	 * 聊天头像id的构造函数
	 * 
	 * @param userImgID
	 * @param userId
	 * @param msg
	 * @param sendTime
	 */
	public MessageInfo(int userImgID, String userId, String msg, Date sendTime) {
		// The userId argument is stored in charter through setCharter; the userId field itself
		// stays null until setUserId is called.
		this.userImgID = userImgID;// 设置用户聊天头像id
		this.msg = msg;// 设置消息文本
		this.sendTime = sendTime;// 设置消息发送时间
		this.setCharter(userId);
	}

	/**
	 * 
	 * 聊天头像的构造函数
	 * 
	 * @param userImg
	 * @param userId
	 * @param msg
	 * @param sendTime
	 */
	public MessageInfo(Drawable userImg, String userId, String msg, Date sendTime) {
		// userImgID keeps its default of 0 here, while the resource-id constructor leaves userImg
		// null, so which avatar field is set shows which constructor was used.
		this.userImg = userImg;// 设置用户聊天头像
		this.msg = msg;// 设置消息文本
		this.sendTime = sendTime;// 设置消息发送时间
		this.setCharter(userId);
	}

	/**
	 * Static accessor for the serialization constant; it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCharter() {
		return charter;
	}

	public int getCount() {
		return count;
	}

	public String getMsg() {
		return msg;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public String getSex() {
		return sex;
	}

	public String getUserId() {
		return userId;
	}

	public Drawable getUserImg() {
		return userImg;
	}

	public int getUserImgID() {
		return userImgID;
	}

	public void setCharter(String charter) {
		this.charter = charter;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setGroup(boolean flag) {
		this.group = flag ? 1 : 0;
	}

	public boolean isGroup() {
		return 1 == group;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserImg(Drawable userImg) {
		this.userImg = userImg;
	}

	public void setUserImgID(int userImgID) {
		this.userImgID = userImgID;
	}
}
