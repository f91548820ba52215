/*
 * Group request tagged C_GROUP that combines a text message with a full snapshot of the group: its
 * gid, name, admin and member list. Every field is an independent property, and nothing here
 * checks that they fit together.
 */
package net.drarara.campus.im.message.impl;

import java.util.List;

import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.Message;

public class GroupMessage extends AbstractReqMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * GroupRespMessage carries a msgId field of the same string type.
	 */
	private String msgId;
	private String from;
	private String fromName;
	private String to;
	private String gid;
	private String gname;
	/**
	 * A primitive long, so an unset admin reads as 0, while the from field is held as text.
	 */
	private long adminId;
	private String adminName;
	private int type;
	private String message;
	/**
	 * Stores the caller's list rather than a copy, so later changes to that list show in this
	 * message.
	 */
	private List<GroupUserMessage> members;

	public GroupMessage() {
		super(Message.C_GROUP);
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<GroupUserMessage> getMembers() {
		return members;
	}

	public void setMembers(List<GroupUserMessage> members) {
		this.members = members;
	}

}
