/*
 * A serializable interest-circle notice bean with getters and setters only. userId is a nullable
 * Long, whereas circleId is a primitive long that defaults to 0. The head-image list is stored and
 * returned as the same object, with no copy, so a caller that changes the list it passed in or got
 * back changes this bean too.
 */
package com.belvaza.rest.entities.notice;

import java.io.Serializable;
import java.util.List;

/**
 * 兴趣圈通知
 */
public class InterestNoticeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;
	/**
	 * Primitive, so 0 stands for "no circle set".
	 */
	private long circleId;
	private String circleName;
	private Boolean customAvatar;
	/**
	 * May be null if never set; readers should not assume an empty list.
	 */
	private List<String> headImageList;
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

	public long getCircleId() {
		return circleId;
	}

	public void setCircleId(long circleId) {
		this.circleId = circleId;
	}

	public String getCircleName() {
		return circleName;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public Boolean getCustomAvatar() {
		return customAvatar;
	}

	public void setCustomAvatar(Boolean customAvatar) {
		this.customAvatar = customAvatar;
	}

	public List<String> getHeadImageList() {
		return headImageList;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list show through getHeadImageList.
	 */
	public void setHeadImageList(List<String> headImageList) {
		this.headImageList = headImageList;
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
