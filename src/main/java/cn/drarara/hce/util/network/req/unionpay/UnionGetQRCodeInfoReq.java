/*
 * Request that carries scanned QR code content along with the customer code and session ID. Both
 * constructors set its command name to "qrcodePay".
 */
package cn.drarara.hce.util.network.req.unionpay;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

public class UnionGetQRCodeInfoReq extends BaseMobileReq {
	private static final long serialVersionUID = 4162611895164461639L;
	/**客户号*/
	private String customerCode;
	/**用户sessionID*/
	private String sessionId;
	/**二维码的内容*/
	private String qrcode;
	
	/**
	 * With this constructor, qrcode, customerCode and sessionId stay null until their setters are
	 * called.
	 */
	public UnionGetQRCodeInfoReq() {
		this.setCommand("qrcodePay");
	}
	
	/**
	 * The qrcode string is stored as passed, with no parsing or checks here.
	 */
	public UnionGetQRCodeInfoReq(String customerCode, String sessionId, String qrcode) {
		this.setCommand("qrcodePay");
		this.customerCode = customerCode;
		this.sessionId = sessionId;
		this.qrcode = qrcode;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getQrcode() {
		return qrcode;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


}
