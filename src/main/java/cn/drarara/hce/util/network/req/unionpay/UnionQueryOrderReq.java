/*
 * Request that carries an order number with the customer code and session ID. Both constructors
 * set its command name to "qrcodePay", the same name UnionQrcodePayReq uses.
 */
package cn.drarara.hce.util.network.req.unionpay;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

public class UnionQueryOrderReq extends BaseMobileReq {
	private static final long serialVersionUID = 4162611895164461639L;
	/**客户号*/
	private String customerCode;
	/**用户sessionID*/
	private String sessionId;
	/**订单号*/
	private String orderno;
	
	public UnionQueryOrderReq() {
		this.setCommand("qrcodePay");
	}
	
	/**
	 * orderno is stored as given, and this class does no lookup or format check on it.
	 */
	public UnionQueryOrderReq(String customerCode, String sessionId, String orderno) {
		this.setCommand("qrcodePay");
		this.customerCode = customerCode;
		this.sessionId = sessionId;
		this.orderno = orderno;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


}
