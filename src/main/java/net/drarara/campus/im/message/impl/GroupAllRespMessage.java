/*
 * Reply tagged C_GROUP_ALL_RESP carrying a target user id and a list of group entries.
 */
package net.drarara.campus.im.message.impl;

import java.util.List;

import net.drarara.campus.im.message.AbstractRespMessage;
import net.drarara.campus.im.message.Message;

public class GroupAllRespMessage extends AbstractRespMessage {

	private static final long serialVersionUID = 1L;

	private long to;
	private List<GroupEntityMessage> groups;

	public GroupAllRespMessage() {
		super(Message.C_GROUP_ALL_RESP);
	}

	public long getTo() {
		return to;
	}

	public void setTo(long to) {
		this.to = to;
	}

	public List<GroupEntityMessage> getGroups() {
		return groups;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show in this message.
	 */
	public void setGroups(List<GroupEntityMessage> groups) {
		this.groups = groups;
	}

}
