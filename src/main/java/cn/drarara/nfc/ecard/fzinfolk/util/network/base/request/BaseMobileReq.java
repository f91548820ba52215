package cn.drarara.nfc.ecard.fzinfolk.util.network.base.request;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;

/**
 *请求基础对象，所有的传递到服务器的对象应该都继承自此对象。
 *
 */
public class BaseMobileReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	/**
	 * 手机号码，或移动设备唯一标识
	 */
	private String msisdn;

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		// Blank values are stored as given. Longer values keep their first 11 characters, so
		// "861234567890123" becomes "86123456789".
		if (StringUtil.isNotEmpty(msisdn) && msisdn.length() > 11) {
			this.msisdn = msisdn.substring(0, 11);
		} else {
			this.msisdn = msisdn;
		}
	}

}
