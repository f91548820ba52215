/*
 * Holds one nested reply as plain getters and setters. The author's id, name, icon, sex, school
 * and time sit beside to-prefixed copies of the same facts about the user and reply it answers.
 */
package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

public class BbsReplaySubItemInfo implements Serializable {
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 134532335508797384L;
	
	/**
	 * This reply's own id; replyId and toReplyId point elsewhere, and all three are primitive
	 * longs that read 0 when absent.
	 */
	private long id;
	private long replyId;// 上一级
    private String icon;
	private String name;
	private long userId;
	private String sex;
	private String content;//评论内容
	private String schoolName;
	/**
	 * Kept as the raw string; unlike BbsInfoResult, this class has no BbsDateUtil helpers to parse
	 * it.
	 */
	private String time;
	private long toUserId; // 上一级的userId
	private String toIcon;  //上一级的头像
	private String toName; // 上一级的昵称
	private long toReplyId;// 上一级的replyId
	private String toSchoolName;
	/**
	 * Primitive boolean, so a missing value reads as false; it is read through isVip, which gives
	 * the bean property name vip.
	 */
	private boolean vip;
	
	public String getContent() {
		return content;
	}
	
	public String getIcon() {
		return icon;
	}
	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	public long getReplyId() {
		return replyId;
	}
	
	public String getSchoolName() {
		return schoolName;
	}
	public String getSex() {
		return sex;
	}

	public String getTime() {
		return time;
	}

	public String getToIcon() {
		return toIcon;
	}
	public String getToName() {
		return toName;
	}
	
	public long getToReplyId() {
		return toReplyId;
	}
	public String getToSchoolName() {
		return toSchoolName;
	}
	
	public long getToUserId() {
		return toUserId;
	}
	public long getUserId() {
		return userId;
	}
	
	public boolean isVip() {
		return vip;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}
	
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public void setToIcon(String toIcon) {
		this.toIcon = toIcon;
	}
	
	public void setToName(String toName) {
		this.toName = toName;
	}
	
	public void setToReplyId(long toReplyId) {
		this.toReplyId = toReplyId;
	}
	
	public void setToSchoolName(String toSchoolName) {
		this.toSchoolName = toSchoolName;
	}
	
	public void setToUserId(long toUserId) {
		this.toUserId = toUserId;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}
	
}
