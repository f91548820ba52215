/*
 * Common fields of every message: command code (default -1), creation time (default null) and
 * sequence number (default 0). They are exposed through getC, getD and getS, so fastjson writes
 * them under the keys c, d and s that MessageFactory reads back. The assert helpers throw
 * IllegalArgumentException, and toString renders the message as JSON.
 */
package net.drarara.campus.im.message;

import com.alibaba.fastjson.JSONObject;

public class BaseMessage implements Message{

	protected Short command = -1;
	protected Long createDate;
	protected Integer seq = 0;

	protected void assertFalse(boolean value) {
		if (value) {
			throw new IllegalArgumentException();
		}
	}

	protected void assertFalse(boolean value, String message) {
		if (value) {
			throw new IllegalArgumentException(message);
		}
	}
	protected void assertTrue(boolean value) {
		if (!value) {
			throw new IllegalArgumentException();
		}
	}

	protected void assertTrue(boolean value, String message) {
		if (!value) {
			throw new IllegalArgumentException(message);
		}
	}

	@Override
	public Short getC() {
		return command;
	}

	@Override
	public Long getD() {
		return createDate;
	}

	@Override
	public Integer getS() {
		return seq;
	}
	
	public void setC(Short command) {
		this.command = command;
	}

	public void setD(Long createDate) {
		this.createDate = createDate;
	}
	
	public void setS(Integer seq) {
		this.seq = seq;
	}
	
	@Override
	public final String toString() {
		return JSONObject.toJSONString(this);
	}
	
}
