package cn.drarara.nfc.ecard.fzinfolk.util.network.base.response;

import java.io.Serializable;

/**
 * 回响接口
 * 
 *
 */
public interface IResponse extends Serializable{
	/** * 响应正常 */
	int RESULT_SUCCESS = 0;
	/** * 无后续系统若重发 */
	int RESULT_SYS_ERROR = 2102;
	/** * 通讯出错重发 */
	int RESULT_COMM_ERROR = 2101;
	/** * 没有对应的应用系统 */
	int RESULT_APP_NOTFOUND = 2301;
	
	/**
	 * 分析JSON串时的格式错误
	 * */
	int RESULT_FORMAT_ERROR = 97;
	
	/**
	 * 服务器端不支持该Command
	 * */
	int RESULT_NOSUPORT = 96;
	
	/**
	 * 请在登录后进行操作
	 * */
	int RESULT_NOSESSION = 95;
	
    /**
     * 相应结果代码 0 正常 其他 - 错误代码
     * @return int
     */
    int  getResultCode();
    
    /**
     * 相应结果消息
     * @return String
     */
    String getResultMessage();
}
