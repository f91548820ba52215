/*
 * Holds one process-wide id for the chat screens; volatile makes a value set on one thread visible
 * to readers on other threads.
 */
package com.belvaza.im.transform;

/**
 * 聊天界面之间共享的当前消息标识（0 表示没有）
 */
public final class ChatCache {

	private static volatile long currentUserId = 0L;

	private ChatCache() {
	}

	public static long getCurrentUserId() {
		return currentUserId;
	}

	public static void setCurrentUserId(long id) {
		currentUserId = id;
	}
}
