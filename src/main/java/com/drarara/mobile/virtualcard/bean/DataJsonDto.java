/*
 * A serializable wrapper around a list of menu items; the list is kept as given and may be null.
 */
package com.drarara.mobile.virtualcard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 虚拟卡菜单数据
 */
public class DataJsonDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MenuBean> menus;

	public List<MenuBean> getMenus() {
		return menus;
	}

	public void setMenus(List<MenuBean> menus) {
		this.menus = menus;
	}

}
