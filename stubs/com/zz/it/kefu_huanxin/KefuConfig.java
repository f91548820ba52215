// Stand-in for the customer-service chat wrapper (kefu_huanxin), which no registry serves: the service's account settings (no real keys: empty).
package com.zz.it.kefu_huanxin;

public class KefuConfig {

	public static String appKey = "";
	public static String tenantId = "";
	/** 客服的聊天账号（会话 id） */
	public static String kefuUsername = "kefu";
	public static String imServiceNumber = "kefu";
	/** 距上条消息超过这段时间再显示欢迎语 */
	public static long welcomeIntervalMillis = 24L * 60 * 60 * 1000;
}
