/*
 * Declares a response's result code and message and the shared code values: 0 for success,
 * two-digit codes for session, command and format errors, and 2xxx codes for communication, system
 * and missing-app failures. The codes are Integer objects, so compare them with equals, because ==
 * fails for boxed values such as 2101.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.response;

import java.io.Serializable;

public interface IResponse extends Serializable {
	/**
	 * 响应错误码
	 */
	public static final Integer RESULT_SUCCESS = 0;		// 正常
    public static final Integer RESULT_NOSESSION = 95;	// 无效会话
    public static final Integer RESULT_NOSUPORT = 96; 	// 指令不支持
    public static final Integer RESULT_FORMAT_ERROR = 97; // 参数格式错误 
    public static final Integer RESULT_COMM_ERROR = 2101; // 通信错误-客户端通信错误
    public static final Integer RESULT_SYS_ERROR = 2102;  // 系统错误-系统内部错误或错误的返回值
    public static final Integer RESULT_APP_NOTFOUND = 2301; //应用不存在
	
	/**
	 * 返回码
	 * 
	 * @return
	 */
	public Integer getResultCode();

	/**
	 * 返回内容
	 * 
	 * @return
	 */
	public String getResultMessage();
}
