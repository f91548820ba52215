/*
 * Request tagged C_GROUP_ALL whose only field is from; being a boxed Long, from stays null until
 * set.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.Message;

public class GroupAllMessage extends AbstractReqMessage {

	private static final long serialVersionUID = 1L;

	private Long from;

	public GroupAllMessage() {
		super(Message.C_GROUP_ALL);
	}

	public Long getFrom() {
		return from;
	}

	public void setFrom(Long from) {
		this.from = from;
	}

}
