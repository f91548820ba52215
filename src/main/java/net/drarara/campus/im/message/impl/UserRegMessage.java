/*
 * Field-free request that only tags itself with Message.C_USER_REG through the superclass
 * constructor.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.Message;

public class UserRegMessage extends AbstractReqMessage {

	private static final long serialVersionUID = 1L;


	public UserRegMessage() {
		super(Message.C_USER_REG);
	}

}
