/*
 * One-to-one chat request: a plain bean carrying sender, receiver, text, content type and timing
 * fields, tagged with Message.C_CHAT through the superclass constructor.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.Message;

/**
 * 单聊消息
 */
public class ChatMessage extends AbstractReqMessage {

	private static final long serialVersionUID = 1L;

	/** 本地记录id */
	private long id;
	/**
	 * A text identifier held apart from the local numeric id above; the two are set independently.
	 */
	private String msgId;
	private String from;
	private String to;
	private String message;
	/** 0 文本，101 图片 */
	private int type;
	/**
	 * sendTime and timestamp are separate fields, and no code here keeps them in step.
	 */
	private long sendTime;
	/**
	 * The numeric face id and the userFace string are set independently; neither is derived from
	 * the other.
	 */
	private int userFaceId;
	private String userFace;
	/** 消息时间戳 */
	protected long timestamp;

	public ChatMessage() {
		super(Message.C_CHAT);
	}

	/**
	 * Chains to this() so the C_CHAT tag is set before the text is stored.
	 */
	public ChatMessage(String message) {
		this();
		this.message = message;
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

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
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

	public int getUserFaceId() {
		return userFaceId;
	}

	public void setUserFaceId(int userFaceId) {
		this.userFaceId = userFaceId;
	}

	public String getUserFace() {
		return userFace;
	}

	public void setUserFace(String userFace) {
		this.userFace = userFace;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
