/*
 * Field-free reply that only tags itself with Message.C_UNBIND_RESP through the superclass
 * constructor.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractRespMessage;
import net.drarara.campus.im.message.Message;

public class UnBindRespMessage extends AbstractRespMessage {

	private static final long serialVersionUID = 1L;


	public UnBindRespMessage() {
		super(Message.C_UNBIND_RESP);
	}

}
