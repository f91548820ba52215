/*
 * Reply tagged C_CHAT_RESP that carries only a msgId, the same kind of string key ChatMessage
 * holds; it stays null until set.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractRespMessage;
import net.drarara.campus.im.message.Message;

public class ChatRespMessage extends AbstractRespMessage {

	private static final long serialVersionUID = 1L;

	private String msgId;

	public ChatRespMessage() {
		super(Message.C_CHAT_RESP);
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

}
