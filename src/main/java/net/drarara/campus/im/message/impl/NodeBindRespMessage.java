/*
 * Field-free reply that only tags itself with Message.C_NODE_BIND_RESP through the superclass
 * constructor.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractRespMessage;
import net.drarara.campus.im.message.Message;

public class NodeBindRespMessage extends AbstractRespMessage {

	private static final long serialVersionUID = 1L;


	public NodeBindRespMessage() {
		super(Message.C_NODE_BIND_RESP);
	}

}
