// Stand-in for the Easemob (hyphenate) customer-service chat SDK, which no registry serves: the chosen robot menu id sent back.
package com.hyphenate.helpdesk.model;

public class RobotMenuIdInfo {

	private String menuId;

	public RobotMenuIdInfo setMenuId(String menuId) {
		this.menuId = menuId;
		return this;
	}

	public String getMenuId() {
		return menuId;
	}
}
