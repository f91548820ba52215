/*
 * Reply tagged C_GROUP_RESP holding two independent strings, msgId and a free-text msg. Both stay
 * null until their setters run, and neither is checked.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractRespMessage;
import net.drarara.campus.im.message.Message;

public class GroupRespMessage extends AbstractRespMessage {

	private static final long serialVersionUID = 1L;

	private String msgId;
	private String msg;

	public GroupRespMessage() {
		super(Message.C_GROUP_RESP);
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
