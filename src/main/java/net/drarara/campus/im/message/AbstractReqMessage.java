/*
 * Base for request messages; the Short constructor presets the command code.
 */
package net.drarara.campus.im.message;

public abstract class AbstractReqMessage extends BaseMessage {
	
	protected AbstractReqMessage() {
		super();
	}
	
	protected AbstractReqMessage(Short command) {
		super();
		this.command = command;
	}
	
}
