package com.dornemex.cheetah.client.support;

/**
 * 推送的文本字符串或Live，其作用是：显示，或者作为确认值等。
 * 
 * @see PushConnectorService
 * @see ReceivePushHandler
 */
public interface Pushable {
	/**
	 * 得得到类型
	 * 
	 * @return value of PushType
	 */
	PushType getType();

	/**
	 * 当前的Live推送的值
	 * 
	 * @return 得到Live推送的值。
	 */
	int getLiveValue();

	/**
	 * 得到普通推送中的文本<br>
	 * 
	 * @return 推送的文本
	 */
	String getNormalText();
	

	/**
	 * 是否为一个直播的开始
	 * 
	 * @return true or false;
	 */
	boolean isLiveStart();

	/**
	 * 是否为一个直播的结束标志
	 * 
	 * @return true or false
	 */
	boolean isLiveEnd();
	
	// 推送的类型
	enum PushType {
		Live,
		Normal
	}

	/**
	 * 是否为一个Live推送
	 */
	boolean isTypeLive();

	/**
	 * 是否为一个普通推送
	 */
	boolean isTypeNormal();
}
