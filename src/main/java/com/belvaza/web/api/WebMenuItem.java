package com.belvaza.web.api;

import java.io.Serializable;

/**
 * One entry of the menu a page sets in the title bar: its id (sent back to the page), title, icon and address.
 */
public class WebMenuItem implements Serializable {

	private String id;
	private String title;
	private String icon;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
