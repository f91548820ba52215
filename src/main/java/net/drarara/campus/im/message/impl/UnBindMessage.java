/*
 * Field-free request that only tags itself with Message.C_UNBIND through the superclass
 * constructor.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.Message;

public class UnBindMessage extends AbstractReqMessage {

	private static final long serialVersionUID = 1L;


	public UnBindMessage() {
		super(Message.C_UNBIND);
	}

}
