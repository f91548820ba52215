/*
 * Base for responses, with a result code that stays -1 until setResult.
 */
package net.drarara.campus.im.message;

public abstract class AbstractRespMessage extends BaseMessage {
	
	protected short result = -1;
	
	protected AbstractRespMessage() {
		super();
	}
	
	protected AbstractRespMessage(Short command) {
		super();
		this.command = command;
	}
	
	public short getResult() {
		return result;
	}

	public void setReqMessageSequence(AbstractReqMessage reqMsg){
		// The command must already be negative. It is then replaced by the negated request
		// command, so request 2 (C_CHAT) gives -2.
		assertTrue(this.command < 0, "submit message cannot use!");
		
		this.command = new Integer(0 - reqMsg.getC()).shortValue();
		this.createDate = reqMsg.createDate;
		this.seq = reqMsg.seq;
	}
	
	public void setResult(short result) {
		this.result = result;
	}
}
