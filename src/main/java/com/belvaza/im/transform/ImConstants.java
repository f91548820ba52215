/*
 * Gathers the string keys the chat code shares: Intent extra names for passing a message, group,
 * user or current user id between screens, plus the lower-case field names of a logged-in service
 * request and its result code.
 */
package com.belvaza.im.transform;

/**
 * 聊天模块使用的常量（Intent 键、请求字段名）
 */
public final class ImConstants {

	/** Intent 中的聊天消息 */
	public static final String chatMsgKey = "chat.message";
	/**
	 * Both aliases hold the same string as chatMsgKey, so an extra written under one name can be
	 * read under any of the three.
	 */
	public static final String EXTRA_CHAT_MESSAGE = chatMsgKey;
	public static final String KEY_CHAT_MESSAGE = chatMsgKey;
	/** Intent 中的聊天群 */
	public static final String cGroupInfoKey = "chat.group";
	/**
	 * An alias of cGroupInfoKey with the identical string.
	 */
	public static final String EXTRA_CHAT_GROUP = cGroupInfoKey;
	/** Intent 中的聊天对象 */
	public static final String userInfoKey = "chat.user";
	/** 当前聊天对象的用户id */
	public static final String currentChatUserIdKey = "chat.current.userid";
	/**
	 * An alias of currentChatUserIdKey with the identical string.
	 */
	public static final String EXTRA_CHAT_USER_ID = currentChatUserIdKey;

	/** 请求字段名，与 BaseLoginServiceRequest 的字段一致 */
	public static final String serviceLowerKey = "service";
	public static final String appCodeLowerKey = "appcode";
	public static final String versionNameKey = "versionname";
	public static final String versionCodeKey = "versioncode";
	public static final String nameLowerKey = "name";
	public static final String customerIdLowerKey = "customerid";
	public static final String userIdLowerKey = "userid";
	public static final String telphoneInfoKey = "telphoneinfo";
	public static final String telphoneModelKey = "telphonemodel";
	public static final String dataLowerKey = "data";
	public static final String sessionKey = "session";
	/** 返回结果码字段名 */
	public static final String resultKey = "result";

	/**
	 * The constructor is private, so no code outside the class can create an instance.
	 */
	private ImConstants() {
	}
}
