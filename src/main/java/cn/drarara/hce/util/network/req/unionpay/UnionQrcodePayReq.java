/*
 * Request for the "qrcodePay" command that bundles scanned QR code content with the paying
 * customer, session, chosen pay type, device, amount and merchant number. The seven-argument
 * constructor fills every field except deviceType, which keeps its initializer value "1". The
 * no-argument constructor leaves all other fields to the setters.
 */
package cn.drarara.hce.util.network.req.unionpay;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

public class UnionQrcodePayReq extends BaseMobileReq {
	private static final long serialVersionUID = 4162611895164461639L;
	/**客户号*/
	private String customerCode;
	/**用户sessionID*/
	private String sessionId;
	/**二维码的内容*/
	private String qrcode;
	/**支付方式*/
	private String payid;
	/**设备类型 默认：[1]Android*/
	private String deviceType = "1";
	/**设备ID*/
	private String deviceID;
	/**交易金额*/
	private String amount;
	/**商户号*/
	private String mchntcd;
	
	public UnionQrcodePayReq() {
		this.setCommand("qrcodePay");
	}
	
	/**
	 * Arguments follow the field order with deviceType skipped. Because all of them are Strings,
	 * swapped arguments still compile.
	 */
	public UnionQrcodePayReq(String customerCode, String sessionId, String qrcode, String payid,
			String deviceID, String amount, String mchntcd) {
		this.setCommand("qrcodePay");
		this.customerCode = customerCode;
		this.sessionId = sessionId;
		this.qrcode = qrcode;
		this.payid = payid;
		this.deviceID = deviceID;
		this.amount = amount;
		this.mchntcd = mchntcd;
	}

	/**
	 * Amount is kept as the String it was given, so this class does no numeric parsing or
	 * rounding.
	 */
	public String getAmount() {
		return amount;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getMchntcd() {
		return mchntcd;
	}

	public String getPayid() {
		return payid;
	}

	public String getQrcode() {
		return qrcode;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setMchntcd(String mchntcd) {
		this.mchntcd = mchntcd;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


}
