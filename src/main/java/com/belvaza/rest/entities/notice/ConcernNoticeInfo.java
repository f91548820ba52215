/*
 * A serializable follow-notice bean made of getters and setters only. userId is a boxed Long, so
 * it can be null, while concern is a primitive int that defaults to 0. Both customAvatar and vip
 * are nullable Booleans.
 */
package com.belvaza.rest.entities.notice;

import java.io.Serializable;

/**
 * 关注通知
 */
public class ConcernNoticeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, unlike the long ids of the other notice beans: check for null before unboxing.
	 */
	private Long userId;
	/**
	 * No range is enforced on this int; an unset bean reads 0.
	 */
	private int concern;
	private Boolean customAvatar;
	private String icon;
	private String message;
	private String name;
	private String schoolName;
	private String sex;
	private Boolean vip;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public int getConcern() {
		return concern;
	}

	public void setConcern(int concern) {
		this.concern = concern;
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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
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

	public Boolean getVip() {
		return vip;
	}

	public void setVip(Boolean vip) {
		this.vip = vip;
	}
}
