// Stand-in for the Easemob (hyphenate) customer-service chat SDK, which no registry serves: builds message contents.
package com.hyphenate.helpdesk.model;

public class ContentFactory {

	public static RobotMenuIdInfo createRobotMenuIdInfo(Object source) {
		return new RobotMenuIdInfo();
	}
}
