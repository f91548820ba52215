// Stand-in for the Easemob (hyphenate) customer-service chat SDK, which no registry serves: the client; it never logs in here.
package com.hyphenate.chat;

public class ChatClient {

	private static final ChatClient INSTANCE = new ChatClient();

	public static ChatClient getInstance() {
		return INSTANCE;
	}

	public ChatManager chatManager() {
		return ChatManager.getInstance();
	}

	/** 没有聊天服务器，从未登录 */
	public boolean isLoggedInBefore() {
		return false;
	}
}
