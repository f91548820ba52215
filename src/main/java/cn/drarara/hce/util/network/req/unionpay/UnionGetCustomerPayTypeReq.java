/*
 * Request for the "getCustomerPayType" command that carries only the customer code and session ID,
 * with no pay type or device fields.
 */
package cn.drarara.hce.util.network.req.unionpay;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

public class UnionGetCustomerPayTypeReq extends BaseMobileReq {
	private static final long serialVersionUID = 4162611895164461639L;
	/**客户号*/
	private String customerCode;
	/**用户sessionID*/
	private String sessionId;
	
	/**
	 * Sets the command up front, so the setters alone are enough to complete a usable request.
	 */
	public UnionGetCustomerPayTypeReq() {
		this.setCommand("getCustomerPayType");
	}
	
	/**
	 * Both values are stored as passed, and neither is checked for null.
	 */
	public UnionGetCustomerPayTypeReq(String customerCode, String sessionId) {
		this.setCommand("getCustomerPayType");
		this.customerCode = customerCode;
		this.sessionId = sessionId;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


}
