package com.belvaza.imnew.chat;

import java.util.List;

/**
 * 同步管理器协议
 */
public interface SyncRepository {
	/***
	 * 获取指定时间点以来的新消息。
	 *
	 * @param timestamp
	 */
	void syncSince(long timestamp);

	/***
	 * 获取指定会话的新消息。
	 *
	 * @param conversationId 会话标识。
	 */
	void syncConversation(String conversationId);

	/***
	 * 获取指定消息。
	 *
	 * @param msgId
	 */
	void syncMessage(String conversationId, String msgId);

	/***
	 * 获取指定时间内的指定消息之前的历史消息。
	 */
	void syncMessages(String prevMsgId, String conversationId, List<String> msgIds);

	/***
	 * 获取指定群组会话的成员数据。
	 *
	 * @param conversatioId 群组会话标识。
	 */
	void syncMembers(String conversatioId, List<String> userIds);

	/**
	 * 取消同步。
	 */
	void cancelSync(String source);

	/***
	 * 同步指定会话或的所有未同步的消息至服务器。
	 *
	 */
	void uploadMessages(String conversationId, List<String> msgIds);

	/***
	 * 删除与指定会话(群组)相关的任何同步任务。
	 *
	 */
	void removeSync(String conversationId);

	/***
	 * 拉取历史消息。
	 *
	 */
	void fetchHistory(String conversationId);
}
