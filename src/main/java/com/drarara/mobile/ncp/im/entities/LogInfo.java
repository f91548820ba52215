/*
 * A serializable record of one user action: who clicked and when, on which page and event, plus a
 * type code and its content, read and written through plain getters and setters.
 */
package com.drarara.mobile.ncp.im.entities;

import java.io.Serializable;

/**
 * 用户操作日志记录
 */
public class LogInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id and type are primitive ints, so unset values read as 0 rather than null.
	 */
	private int id;
	private String clickId;
	private String userID;
	private long clickTime;
	private String eventName;
	private String pageName;
	private String typeContent;
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClickId() {
		return clickId;
	}

	public void setClickId(String clickId) {
		this.clickId = clickId;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public long getClickTime() {
		return clickTime;
	}

	public void setClickTime(long clickTime) {
		this.clickTime = clickTime;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getTypeContent() {
		return typeContent;
	}

	public void setTypeContent(String typeContent) {
		this.typeContent = typeContent;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
