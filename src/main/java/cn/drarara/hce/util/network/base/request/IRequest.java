/*
 * Shared contract for the request objects. The string constants are the command names that request
 * classes pass to setCommand. The methods expose a few request fields through this type. Extending
 * Serializable lets any implementation be written with Java serialization.
 */
package cn.drarara.hce.util.network.base.request;

import java.io.Serializable;

public interface IRequest extends Serializable {
	/** 查询是否支持HCE */
	public static final String SPTSM_HCE_SUPPORT = "supportHCE";
	
	/** 虚拟卡用户 */
	public static final String SPTSM_HCE_VIRTUALCARDUSER = "virtualCardUser";

	/** 获取超级解卡密钥 */
	public static final String SPTSM_HCE_GETCAPECKEY = "getCapecKey";

	/** 获取多app超级解卡密钥 */
	public static final String SPTSM_HCE_GETNEWCAPECKEY = "getDraraRaKey";

	/** 记录日志 */
	public static final String SPTSM_LOG_UPLOAD = "TSM01099";
	
	/** 通过服务器中转客户的数据 */
	public static final String SPTSM_DATATRANSFER_BELVAZA = "TSM01008";
	
	/** 通过服务器中转客户的数据（另一通道） */
	public static final String SPTSM_DATATRANSFER_BELVAZA_SUPWISDOM = "TSM01010";
	
	/** 手机登录方式 */
	public static final String DEVICETYPE_MOBILE = "1";

	/** 验证WX端的session */
	public static final String SPTSM_VERIFYWXSESSION_BELVAZA = "verifyWXSession";

	/** 更新客户端虚拟卡和SIM卡的对应关系 */
	public static final String SPTSM_UPDATEVCARDINFO_BELVAZA = "updateVCardInfo";

	/**银联二维码，获取支付密钥*/
	public static final String UNIONPAY_GETPAYCODE = "getPayCode";
	/**银联二维码，获取银行卡（开通）*/
	public static final String UNIONPAY_GETUSERPAYTYPE = "getUserPayType";
	/**银联二维码，设置默认银行卡*/
	public static final String UNIONPAY_DEFAULTUSERPAYTYPE = "defaultUserPayType";

	/**银联二维码，获取用户银行卡列表*/
	public static final String UNIONPAY_GETCUSTOMERPAYTYPE = "getCustomerPayType";
	
	/**银联二维码，二维码支付码*/
	public static final String UNIONPAY_QRCODEPAY = "qrcodePay";
	/**银联二维码，二维码支付码（关闭）*/
	public static final String UNIONPAY_CLOSEUSERPAYTYPE = "closeUserPayType";
	
	public String getAppCode();

	/**
	 * In BaseReq this is 0 unless setAppVersion was called, because its constructor leaves the
	 * value unset.
	 */
	public int getAppVersion();
	
	/**接口名称*/
	public String getCommand();
	
	/** icc*/
	public String getIccid();
	
	/** imsi*/
	public String getImsi();

	/**
	 * In BaseReq this is 1 unless setPartner changed it.
	 */
	public int getPartner();
	
	/**
	 * This is the only setter in the interface, so the IMSI can be filled in through an IRequest
	 * reference without knowing the concrete class.
	 */
	public void setImsi(String imsi);
}
