/*
 * One card notice bound from the response, with a long activeTime that getActiveTimeString turns
 * into text.
 */
package com.belvaza.rest.entities.message;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 校园卡通知条目
 */
public class EcardNoticeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	private String content;
	private long activeTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(long activeTime) {
		this.activeTime = activeTime;
	}

	/** 按格式显示生效时间 */
	public String getActiveTimeString(String pattern) {
		// activeTime is read as milliseconds since the epoch and formatted in the default time
		// zone. For example, 0 with "yyyy-MM-dd" gives 1970-01-01 in UTC but 1969-12-31 in zones
		// west of it. Each call makes its own SimpleDateFormat, so no instance is shared between
		// threads. A null or invalid pattern throws.
		return new SimpleDateFormat(pattern).format(new Date(activeTime));
	}
}
