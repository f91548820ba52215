/*
 * Reply tagged C_GROUP_MEMBER_RESP that repeats one group's gid, name and admin fields beside its
 * member list, addressed to the user id held in to.
 */
package net.drarara.campus.im.message.impl;

import java.util.List;

import net.drarara.campus.im.message.AbstractRespMessage;
import net.drarara.campus.im.message.Message;

public class GroupMemberRespMessage extends AbstractRespMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so an unset value reads as 0 rather than null.
	 */
	private long to;
	private String gid;
	private String gname;
	private long adminId;
	private String adminName;
	private List<GroupUserMessage> members;

	public GroupMemberRespMessage() {
		super(Message.C_GROUP_MEMBER_RESP);
	}

	public long getTo() {
		return to;
	}

	public void setTo(long to) {
		this.to = to;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public long getAdminId() {
		return adminId;
	}

	public void setAdminId(long adminId) {
		this.adminId = adminId;
	}

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public List<GroupUserMessage> getMembers() {
		return members;
	}

	/**
	 * Keeps the given list itself, not a copy, so later edits to that list show here.
	 */
	public void setMembers(List<GroupUserMessage> members) {
		this.members = members;
	}

}
