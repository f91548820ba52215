/*
 * Request for the getDraraRaKey command (SPTSM_HCE_GETNEWCAPECKEY) that carries cardsnr,
 * customerCode and sessionId beside the inherited fields. Its shape matches the getCapecKey
 * request and only the command string differs.
 */
package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

/**
 *
 * 取得充值密钥的请求参数对象
 *
 */
public class HceGetDraraRaKeyReq extends BaseMobileReq {

	private static final long serialVersionUID = 4162611895164461639L;
	
	/**
	 * 卡种
	 */
	private String cardsnr;

	/**
	 * 客户号
	 */
	private String customerCode;
	
	/**
	 * SessionId
	 */
	private String sessionId;

	
	public HceGetDraraRaKeyReq() {
		super();
		setCommand(SPTSM_HCE_GETNEWCAPECKEY);		
	}

	/**
	 * 
	 * 构造函数
	 */
	public HceGetDraraRaKeyReq(String customerCode,String cardsnr, String sessionId) {
		// The implicit super() has already run BaseReq's constructor, so partner, mobileModel and
		// os hold their defaults here.
		setCommand(SPTSM_HCE_GETNEWCAPECKEY);	
		this.customerCode = customerCode;
		this.cardsnr = cardsnr;
		this.sessionId = sessionId;

	}

	public String getCardsnr() {
		return cardsnr;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getSessionId() {
		return sessionId;
	}


	public void setCardsnr(String cardsnr) {
		this.cardsnr = cardsnr;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	
}
