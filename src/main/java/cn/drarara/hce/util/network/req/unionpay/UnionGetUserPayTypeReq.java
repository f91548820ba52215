/*
 * Request for the "getUserPayType" command that carries just the customer code and session ID. It
 * matches UnionGetCustomerPayTypeReq field for field and differs only in the command name.
 */
package cn.drarara.hce.util.network.req.unionpay;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

public class UnionGetUserPayTypeReq extends BaseMobileReq {
	private static final long serialVersionUID = 4162611895164461639L;
	/**客户号*/
	private String customerCode;
	/**用户sessionID*/
	private String sessionId;
	
	/**
	 * Sets the command even when the fields are to be filled through setters later.
	 */
	public UnionGetUserPayTypeReq() {
		this.setCommand("getUserPayType");
	}
	
	public UnionGetUserPayTypeReq(String customerCode, String sessionId) {
		this.setCommand("getUserPayType");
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
