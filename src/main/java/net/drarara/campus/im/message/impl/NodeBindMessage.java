/*
 * Field-free request that only tags itself with Message.C_NODE_BIND through the superclass
 * constructor.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.Message;

public class NodeBindMessage extends AbstractReqMessage {

	private static final long serialVersionUID = 1L;


	public NodeBindMessage() {
		super(Message.C_NODE_BIND);
	}

}
