/*
 * Holds the virtual-card settings. The page URLs are built once, when the class loads, from
 * VirtualCardH5Server. Changing that field later does not change them.
 */
package com.drarara.mobile.virtualcard.utils;

/**
 * 虚拟卡模块的常量。服务器地址取自系统属性 vcard.server / vcard.ws.server（未设置时用默认域名）。
 */
public class Constant {

	/** 是否禁止截屏（二维码、条码页面） */
	public static boolean flag_secure = true;

	/** 虚拟卡 H5 服务器 */
	public static String VirtualCardH5Server = System.getProperty("vcard.server", "https://vcard.example");

	/** 推送结果的 WebSocket 服务器 */
	public static String WebSocketServer = System.getProperty("vcard.ws.server", "wss://vcard.example/ws");

	/** 银行卡列表页 */
	public static String URL_BANKCARDLIST = VirtualCardH5Server + "/vitualcardh5/h5/src/html/bankcardlist.html";

	/** 支付结果页 */
	public static String URL_PAY_RESULT = VirtualCardH5Server + "/vitualcardh5/h5/src/html/payresult.html";

	/** 推送结果页 */
	public static String URL_PUSH_RESULT = VirtualCardH5Server + "/vitualcardh5/h5/src/html/pushresult.html";

	/** 用户协议 */
	public static String URL_XIEYI = VirtualCardH5Server + "/vitualcardh5/h5/src/html/agreement.html";

	/** 帮助页，%s 为 sessionId */
	public static String VirtualCardHelper = VirtualCardH5Server + "/vitualcardh5/h5/src/html/help.html?sessionId=%s";

	/** 后台请求结果 Map 的键 */
	public static final String KEY_RESP_RESULT = "result";
	public static final String KEY_RESP_DATAJSONDTO = "dataJsonDto";
	public static final String KEY_RESP_EXCEPTION = "exception";

	/**
	 * Private constructor; the class only holds static values.
	 */
	private Constant() {
	}
}
