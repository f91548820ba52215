// Stand-in for the Easemob (hyphenate) customer-service chat SDK, which no registry serves: reads the robot menu a message carries (null if none).
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

public class MessageHelper {

	public static RobotMenuInfo getRobotMenu(Message message) {
		if (message != null && message.getContent() instanceof RobotMenuInfo) {
			return (RobotMenuInfo) message.getContent();
		}
		return null;
	}
}
