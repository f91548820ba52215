/*
 * Holds one notice's title, content, time, id and name as strings, with plain getters and setters;
 * none of the values is checked or converted.
 */
package com.belvaza.ui.activity.notice;

public class NoticeDetail {
	private String title;
	private String content;
	private String time;
	private String id;
	private String name;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
