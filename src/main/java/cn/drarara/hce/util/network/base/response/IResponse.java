package cn.drarara.hce.util.network.base.response;

import java.io.Serializable;

/**
 * 服务器响应接口，所有服务器的响应数据都要实现此接口
 * 
 *
 */
public interface IResponse extends Serializable {
	/** 与服务器通信成功 */
	public static final int RESULT_SUCCESS = 0;
	/** 软件有新版本（仍可继续使用），但建议更新 */
	public static final int RESULT_SUCCESS_NEWVERSION = 101;
	/** 解析错误 */
	public static final int RESULT_FORMAT_ERROR = 97;
	/** session不存在 */
	public static final int RESULT_NOSESSION = 95;
	/** 接口不支持 */
	public static final int RESULT_NOSUPORT = 96;
	/** 通信失败 */
	public static final int RESULT_COMM_ERROR = 2101;
	/** 系统错误 */
	public static final int RESULT_SYS_ERROR = 2102;
	/** 目录下找不到相关文件，无相关的处理动作 */
	public static final int RESULT_APP_NOTFOUND = 2301;

	/** SSL错误，即https握手异常 */
	public static final int RETCODE_SSL_EXCEPTION = 10007;
	/** 一般失败 */
	public static final int RETCODE_NETERROR = 10003;
	/** token过期 */
	public static final int RESULT_TOKEN_EXPIRED = -1111;
	/** token非法 */
	public static final int RESULT_TOKEN_INVALIDED = -1112;
	/**
	 * 服务器返回的结果代码
	 */
	public int getResultCode();

	/**
	 * 服务器返回的结果描述，为中文
	 */
	public String getResultMessage();
}
