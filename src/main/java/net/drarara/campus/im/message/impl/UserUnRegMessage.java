/*
 * Field-free request that only tags itself with Message.C_USER_UNREG through the superclass
 * constructor.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.Message;

public class UserUnRegMessage extends AbstractReqMessage {

	private static final long serialVersionUID = 1L;


	public UserUnRegMessage() {
		super(Message.C_USER_UNREG);
	}

}
