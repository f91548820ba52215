/*
 * An immutable key of a user id and a custom id with value equality, usable as a map key.
 */
package com.drarara.mobile.ncp.im;

/**
 * 聊天用户键：用户id + 客户（学校）id
 */
public class ChatKey {

	private final long userId;
	private final long customId;

	public ChatKey(long userId, long customId) {
		this.userId = userId;
		this.customId = customId;
	}

	public long getUserId() {
		return userId;
	}

	public long getCustomId() {
		return customId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ChatKey)) {
			return false;
		}
		ChatKey other = (ChatKey) o;
		return userId == other.userId && customId == other.customId;
	}

	@Override
	public int hashCode() {
		// Mixes both ids and truncates to int, e.g. (2, 5) gives 67. Collisions are allowed
		// because equals decides.
		return (int) (userId * 31 + customId);
	}

	@Override
	public String toString() {
		// E.g. (2, 5) gives "2_5".
		return userId + "_" + customId;
	}
}
