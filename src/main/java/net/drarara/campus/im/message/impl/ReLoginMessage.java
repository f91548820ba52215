/*
 * Field-free request that only tags itself with Message.C_RELOGIN_FLAG through the superclass
 * constructor.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.Message;

public class ReLoginMessage extends AbstractReqMessage {

	private static final long serialVersionUID = 1L;


	public ReLoginMessage() {
		super(Message.C_RELOGIN_FLAG);
	}

}
