// Stand-in for the Easemob (hyphenate) customer-service chat SDK, which no registry serves: a chat message kept in memory.
package com.hyphenate.chat;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * In-memory chat message whose type and direction are fixed at creation, with a random UUID id,
 * status starting at CREATE, one body and string attributes.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Type {
		TXT, IMAGE, CMD
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	private final Type type;
	private final Direct direct;
	private final String msgId = UUID.randomUUID().toString();
	private long msgTime = System.currentTimeMillis();
	private Status status = Status.CREATE;
	private String from;
	private String to;
	private EMMessageBody body;
	private transient Object content;
	private final Map<String, String> attributes = new HashMap<String, String>();

	private Message(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static Message createSendMessage(Type type) {
		return new Message(type, Direct.SEND);
	}

	public static Message createReceiveMessage(Type type) {
		return new Message(type, Direct.RECEIVE);
	}

	public static Message createTxtSendMessage(String content, String to) {
		Message m = createSendMessage(Type.TXT);
		m.addBody(new EMTextMessageBody(content));
		m.setTo(to);
		return m;
	}

	/**
	 * sendOriginalImage is ignored here, while in the SDK it chooses whether the image is sent
	 * uncompressed.
	 */
	public static Message createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
		Message m = createSendMessage(Type.IMAGE);
		m.addBody(new EMImageMessageBody(new File(filePath)));
		m.setTo(to);
		return m;
	}

	public void addBody(EMMessageBody body) {
		this.body = body;
	}

	public EMMessageBody getBody() {
		return body;
	}

	/** 附加内容（如机器人菜单） */
	public void addContent(Object content) {
		this.content = content;
	}

	public Object getContent() {
		return content;
	}

	public Type getType() {
		return type;
	}

	public Direct direct() {
		return direct;
	}

	public String getMsgId() {
		return msgId;
	}

	public String messageId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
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

	public void setAttribute(String key, JSONObject value) {
		attributes.put(key, value == null ? null : value.toString());
	}

	public String getStringAttribute(String key, String defaultValue) {
		return attributes.containsKey(key) ? attributes.get(key) : defaultValue;
	}
}
