/*
 * Defines responses that expose an Integer result code and a message, and holds the shared code
 * constants, with 0 meaning success.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.base.response;

import java.io.Serializable;

public interface IResponse extends Serializable {
	public static final Integer RESULT_SUCCESS = 0; // 成功

	public static final Integer RESULT_NOSESSION = 95; // SessionID已失效

	public static final Integer RESULT_NOSUPORT = 96; // 不支持的请求

	public static final Integer RESULT_FORMAT_ERROR = 97; // 请求格式错误

	/**
	 * These constants are boxed Integers, and Integer caches only -128 to 127, so compare codes
	 * such as 2101 or 2102 with equals, because == on two separately boxed 2101 values can be
	 * false.
	 */
	public static final Integer RESULT_COMM_ERROR = 2101; // 发送代码错误

	public static final Integer RESULT_SYS_ERROR = 2102; // 系统繁忙，请稍后再试

	public static final Integer RESULT_APP_NOTFOUND = 2301;

	public Integer getResultCode();

	public String getResultMessage();

}
