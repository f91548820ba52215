/*
 * Request for the "closeUserPayType" command, carrying a customer code, session ID and pay type
 * ID. It only holds state; sending and serialization are left to BaseMobileReq and its callers.
 */
package cn.drarara.hce.util.network.req.unionpay;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

public class UnionCloseUserPayTypeReq extends BaseMobileReq {
	private static final long serialVersionUID = 4162611895164461639L;
	/**客户号*/
	private String customerCode;
	/**用户sessionID*/
	private String sessionId;
	/**支付方式*/
	private String payid;
	
	/**
	 * The no-argument form still sets the command, so an instance filled in later through setters
	 * is sent as the same command.
	 */
	public UnionCloseUserPayTypeReq() {
		this.setCommand("closeUserPayType");
	}
	
	public UnionCloseUserPayTypeReq(String customerCode, String sessionId, String payid) {
		this.setCommand("closeUserPayType");
		this.customerCode = customerCode;
		this.sessionId = sessionId;
		this.payid = payid;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getPayid() {
		return payid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


}
