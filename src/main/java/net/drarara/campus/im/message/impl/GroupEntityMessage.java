/*
 * Holds one group's details as a plain Serializable bean rather than a message, so it has no
 * command tag. GroupAllRespMessage carries a list of these.
 */
package net.drarara.campus.im.message.impl;

import java.util.List;

import java.io.Serializable;

public class GroupEntityMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gid;
	private String gname;
	private long adminId;
	private String adminName;
	/**
	 * Stored on its own rather than derived from members; nothing here keeps the two equal.
	 */
	private long count;
	private long createTime;
	/**
	 * The element type GroupUserMessage is also Serializable, which Java serialization of the
	 * list's elements requires.
	 */
	private List<GroupUserMessage> members;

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

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public List<GroupUserMessage> getMembers() {
		return members;
	}

	public void setMembers(List<GroupUserMessage> members) {
		this.members = members;
	}

}
