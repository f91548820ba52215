/*
 * Holds the result codes, card status words and user-facing Chinese messages. Network, data, parse
 * and cancel returns use 100 and the 10000 range, operation errors use small negatives, and card
 * read/write failures use 2103 to 2111. Each card failure message embeds the same number as its
 * paired code, so ERROR_TAGLOST ends in 2103 like ERROR_CODE_TAGLOST.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.cons;

/*
 * 响应常量
 */
public class ResConst
{
	// ==================返回code=================//
	
	//操作成功
	public static final int SUCCESS = 100;
	
	/**
	 * Success value next to SUCCESS = 100; callers compare it by value.
	 */
	public static final int SUCCESS_NEXT = 101;
	
	/**
	 * Named as a success but numbered 10009, inside the 10000 range that the other return codes
	 * here use.
	 */
	public static final int SUCCESS_SUBMIT_FAIL = 10009;
	
	// 无数据
	public static final int RETCODE_NODATA = 10000;
	
	//网络不可用
	public static final int RETCODE_NETWORKISAVAILABLE = 10001;
	
	// 网络超时
	public static final int RETCODE_NETTIMEOUT = 10002;
	
	// 网络错误
	public static final int RETCODE_NETERROR = 10003;
	
	// 数据错误
	public static final int OPTCODE_DATAERROR = 10004;
	
	// 解析错误
	public static final int OPTCODE_PARSEERROR = 10005;
	
	// 操作取消
	public static final int RETCODE_TASK_CANCELED = 10006;
	
	//================操作code=======================//
	
	public static final int ERROR_CODE_NETWORKISAVAILABLE = -6;// 网络不可用
	//网络默认错误
	public static final int ERROR_CODE_NETDEFAULT = -8;
	//数据为空
	public static final int ERROR_CODE_DATANULL = -7;
	// 数据异常
	public static final int ERROR_CODE_DATAEXCEPTION = -9;
	
	/**
	 * Negative like the other operation codes in this group, but it skips -10.
	 */
	public static final int ERROR_CODE_SOCKETTIMEOUT = -11; // 网络超时
	
	//================APDU通讯=======================//
	//指令执行失败
	public static final int ERROR_CODE_EXECAPDUFAIL = -2;
	//卡操作失败/卡片不存在
	public static final int ERROR_CODE_OPENCARDFAIL = -1;
	
	/**
	 * Same text as ERROR_APDU_OPENCARDFAIL, so both show the user an identical prompt.
	 */
	public static final String ERROR_APDU_EXCEPTION = "未读取到信息，请将卡片放置在手机背后";
	
	/**
	 * Hex of the trailing 90 00 that ApduResponseUtil.isSuccess checks byte by byte.
	 */
	public final static String APDU_SUCCESS = "9000";
	
	/**
	 * Not among the words ApduResponseUtil.getStatusMessage maps, so that method returns an empty
	 * message for it.
	 */
	public static final String APDU_UNKNOWN = "6D00";
	
	/**
	 * Same value that getStatusMessage maps to the key-locked message.
	 */
	public static final String APDU_PWDLOCK = "6983";
	
	/**
	 * Four hex digits like the others, so it can be compared with the output of getStatusWord.
	 */
	public static final String APDU_PWDLOCK0 = "63C0";
	
	/**
	 * Only two hex characters, a first byte rather than a full four-digit status word.
	 */
	public static final String APDU_61SUCCESS = "61";
	
	/**
	 * Pairs with ERROR_CODE_OPENCARDFAIL = -1 as its text.
	 */
	public static final String ERROR_APDU_OPENCARDFAIL= "未读取到信息，请将卡片放置在手机背后";
	
	/**
	 * Same opening as ERROR_APDU_EXCEPTION but gives poor phone-to-card contact as the cause.
	 */
	public static final String ERROR_APDU_EXCEPTION_TAGLOST = "未读取到信息，可能是手机与卡片接触不好";
	
	public static final String ERROR_APDU_UNKNOWN = "不合法的卡片操作指令！";
	
	public static final String ERROR_APDU_EXCEPTION_LK = "领款不成功，请将卡片放置在手机背后重试";
	
	/**
	 * Asks the user to place the card again rather than naming a status word.
	 */
	public static final String ERROR_CARD_UNSUPPORT = "验证失败，请重新放卡！";
	
	public static final String ERROR_APDU_EXCEPTION_WRZERO = "补助冲零不成功，请将卡片放置在手机背后重试";
	

	// ========================================
	// 读写卡错误
	// ========================================

	public static final String ERROR_TAGLOST = "该手机暂不支持（2103）";
	/**
	 * Message numbers are out of order here: 2103, 2105, 2104; they match the codes below by
	 * number, not by position.
	 */
	public static final String ERROR_CONNECT = "该手机暂不支持（2105）";
	public static final String ERROR_AUTHKEYA = "该手机暂不支持（2104）";
	public static final int ERROR_CODE_TAGLOST = 2103;
	public static final int ERROR_CODE_AUTHKEYA = 2104;
	public static final int ERROR_CODE_CONNECT = 2105;
	
	/**
	 * Again listed as 2107, 2106, 2108; pair each with its code by number.
	 */
	public static final String ERROR_IO = "该手机暂不支持（2107）";
	public static final String ERROR_READCARD = "该手机暂不支持（2106）";
	public static final String ERROR_WRITECARD = "该手机暂不支持（2108）";
	public static final int ERROR_CODE_IO = 2107;
	public static final int ERROR_CODE_READBLOCK = 2106;
	public static final int ERROR_CODE_WRITEBLOCK = 2108;
	
	
	/**
	 * The CPU-card messages share one text and differ only in their number, 2109 or 2110.
	 */
	public static final String ERROR_CPU_TRANSCEIVEAPDU = "读卡失败，请重新放卡（2109）";
	public static final int ERROR_CODE_CPU_TRANSCEIVEAPDU = 2109;
	/**
	 * The only card-range message that points to official support instead of retrying.
	 */
	public final static String ERROR_M1_SECRET="配置有误，请联系官方客服（2111）";
	public final static int ERROR_CODE_M1_SECRET = 2111;
	
	public static final String ERROR_CPU_CONNECT = "读卡失败，请重新放卡（2110）";
	public static final int ERROR_CODE_CPU_CONNECT = 2110;
	
	
	/**
	 * The messages from here down carry no number, unlike the 2103 to 2111 card messages above.
	 */
	public static final String ERROR_DATAOPT = "网络数据异常，请稍后重试！";
	
	public static final String ERROR_DATANULL = "抱歉，服务开小差了~";
	
	public static final String ERROR_SOCKETTIMEOUT = "抱歉，请求超时，请稍后重试！";
	
	public static final String ERROR_NETWORKISAVAILABLE = "没有检测到可用网络，请检查网络是否开启！";
	
	/**
	 * Unlike ERROR_SOCKETTIMEOUT, this text does not name a timeout.
	 */
	public static final String ERROR_NORESPONSE = "抱歉，请求无应答，请稍后重试！";
	
	/**
	 * Text for an operation cancelled by the user.
	 */
	public static final String ERROR_TASK_CANCELED = "操作已取消！";
}
