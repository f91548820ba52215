/*
 * Request tagged C_MESSAGE carrying one free-text message field, which stays null until setMessage
 * is called.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.Message;

public class InfoMessage extends AbstractReqMessage {

	private static final long serialVersionUID = 1L;

	private String message;

	public InfoMessage() {
		super(Message.C_MESSAGE);
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
