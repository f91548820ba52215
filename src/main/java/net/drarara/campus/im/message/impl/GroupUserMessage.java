/*
 * One group member as a Serializable pair of user id and display name; group entities and member
 * replies hold lists of these.
 */
package net.drarara.campus.im.message.impl;

import java.io.Serializable;

public class GroupUserMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;
	private String name;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
