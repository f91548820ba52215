/*
 * A serializable share-notice bean with only getters and setters and no checks. The numeric fields
 * (id, userId, reply, type) are primitives that default to 0. The text fields, including photos
 * and time, are held as given and never parsed. customAvatar is a Boolean, so it may be null.
 */
package com.belvaza.rest.entities.notice;

import java.io.Serializable;

/**
 * 分享通知
 */
public class BbsShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private long userId;
	/**
	 * A long count or id: it defaults to 0 and is never checked against anything here.
	 */
	private long reply;
	/**
	 * A plain int code with no range check; an unset bean reports 0.
	 */
	private int type;
	private String content;
	private Boolean customAvatar;
	private String icon;
	private String name;
	/**
	 * All photo data sits in a single String; any splitting into several pictures is left to the
	 * reader.
	 */
	private String photos;
	private String schoolName;
	private String sex;
	private String time;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getReply() {
		return reply;
	}

	public void setReply(long reply) {
		this.reply = reply;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Boolean getCustomAvatar() {
		return customAvatar;
	}

	public void setCustomAvatar(Boolean customAvatar) {
		this.customAvatar = customAvatar;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
