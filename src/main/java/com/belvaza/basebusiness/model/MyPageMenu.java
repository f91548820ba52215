package com.belvaza.basebusiness.model;

import java.io.Serializable;

/**
 * One row of the menu of the "my" page: icon, name and the page it opens.
 */
public class MyPageMenu implements Serializable {

	private long menuId;
	private String menuName;
	private String menuIcon;
	private String menuUrl;

	public long getMenuId() {
		return menuId;
	}

	public void setMenuId(long menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuIcon() {
		return menuIcon;
	}

	public void setMenuIcon(String menuIcon) {
		this.menuIcon = menuIcon;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
}
