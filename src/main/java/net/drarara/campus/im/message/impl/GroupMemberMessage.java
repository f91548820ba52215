/*
 * Request tagged C_GROUP_MEMBER that names a group by gid. Its from field is a boxed Long, so it
 * stays null until set, unlike the primitive ids in the replies.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.Message;

public class GroupMemberMessage extends AbstractReqMessage {

	private static final long serialVersionUID = 1L;

	private Long from;
	private String gid;

	public GroupMemberMessage() {
		super(Message.C_GROUP_MEMBER);
	}

	public Long getFrom() {
		return from;
	}

	public void setFrom(Long from) {
		this.from = from;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

}
