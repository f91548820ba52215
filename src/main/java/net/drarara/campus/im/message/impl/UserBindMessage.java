/*
 * Request tagged C_USER_BIND that carries a numeric userId, which reads 0 when unset, and a uuId
 * string, which stays null until set.
 */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.Message;

public class UserBindMessage extends AbstractReqMessage {

	private static final long serialVersionUID = 1L;

	private long userId;
	private String uuId;

	public UserBindMessage() {
		super(Message.C_USER_BIND);
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUuId() {
		return uuId;
	}

	public void setUuId(String uuId) {
		this.uuId = uuId;
	}

}
