/*
 * Conversation-list lifecycle contract: start, stop, and boolean-returning event handling.
 */
package com.belvaza.imnew.chat;

/**
 * 会话管理器接口。
 */
public interface SessionController {
	void start();

	void stop();

	boolean handleEvent(int eventType, String data);
}
