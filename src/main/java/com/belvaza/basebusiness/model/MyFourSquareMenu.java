package com.belvaza.basebusiness.model;

import java.io.Serializable;

/**
 * One entry of the four-square menu of the "my" page: icon, name and the page it opens.
 */
public class MyFourSquareMenu implements Serializable {

	private long id;
	private String name;
	private String icon;
	private String url;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
