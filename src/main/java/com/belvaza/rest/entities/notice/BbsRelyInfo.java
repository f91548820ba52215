/*
 * A serializable reply-notice bean: plain get/set properties with no logic or validation, filled
 * and read by other code. The two ids and id are primitive longs, so an unset one reads as 0. The
 * Boolean flags are objects, so they can be null, which is a third state besides true and false.
 */
package com.belvaza.rest.entities.notice;

import java.io.Serializable;

/**
 * 回复通知
 */
public class BbsRelyInfo implements Serializable {

	/**
	 * Fixed at 1 so that serialized instances stay readable while the field set is unchanged; bump
	 * it when fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive: 0 means "not set", as no null is possible.
	 */
	private long id;
	private long userId;
	private long toUserId;
	private String content;
	/**
	 * Boxed: callers unboxing this directly get a NullPointerException when it was never set.
	 */
	private Boolean customAvatar;
	private String icon;
	private String name;
	private String schoolName;
	private String sex;
	/**
	 * Kept as the text it arrived in; nothing here parses or checks its format.
	 */
	private String time;
	private String toName;
	private Boolean vip;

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

	public long getToUserId() {
		return toUserId;
	}

	public void setToUserId(long toUserId) {
		this.toUserId = toUserId;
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

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public Boolean getVip() {
		return vip;
	}

	public void setVip(Boolean vip) {
		this.vip = vip;
	}
}
