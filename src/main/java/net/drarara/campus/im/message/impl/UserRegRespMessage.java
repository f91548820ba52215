/*
 * Field-free reply that only tags itself with Message.C_USER_REG_RESP through the superclass
 * constructor.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractRespMessage;
import net.drarara.campus.im.message.Message;

public class UserRegRespMessage extends AbstractRespMessage {

	private static final long serialVersionUID = 1L;


	public UserRegRespMessage() {
		super(Message.C_USER_REG_RESP);
	}

}
