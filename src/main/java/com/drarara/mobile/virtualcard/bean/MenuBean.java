/*
 * A serializable menu item holding a title, a type and a url as plain strings with getters and
 * setters and no checks on their values.
 */
package com.drarara.mobile.virtualcard.bean;

import java.io.Serializable;

/**
 * 虚拟卡弹出菜单项：标题、类型、链接
 */
public class MenuBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String type;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
