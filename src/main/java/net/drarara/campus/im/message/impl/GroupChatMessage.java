/*
 * Group chat request tagged C_CHAT_GROUP. It has the same id, msgId, from, to, message, type and
 * sendTime fields as ChatMessage, plus fromName and gid, but no timestamp or user-face fields.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.Message;

public class GroupChatMessage extends AbstractReqMessage {

	private static final long serialVersionUID = 1L;

	private long id;
	private String msgId;
	private String from;
	/**
	 * The display name travels beside the from id; nothing here checks that the two agree.
	 */
	private String fromName;
	private String to;
	/**
	 * Names the group as a string, in the same form as the gid in GroupEntityMessage.
	 */
	private String gid;
	private String message;
	private int type;
	private long sendTime;

	public GroupChatMessage() {
		super(Message.C_CHAT_GROUP);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

}
