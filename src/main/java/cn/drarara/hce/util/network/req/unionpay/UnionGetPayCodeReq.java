/*
 * Request for the "getPayCode" command, keyed by customer code, session ID, pay type ID and device
 * ID, with a device type field preset to "1". Both constructors set the command. The device type
 * is the only field the four-argument constructor does not take.
 */
package cn.drarara.hce.util.network.req.unionpay;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

public class UnionGetPayCodeReq extends BaseMobileReq {
	private static final long serialVersionUID = 4162611895164461639L;
	/**客户号*/
	private String customerCode;
	/**用户sessionID*/
	private String sessionId;
	/**支付方式*/
	private String payid;
	/**设备ID*/
	private String deviceID;
	/**设备类型：当前默认：1 Android*/
	private String deviceType = "1";
	
	public UnionGetPayCodeReq() {
		this.setCommand("getPayCode");
	}
	
	/**
	 * deviceType is not a parameter: its field initializer runs before this body and sets it to
	 * "1", so only setDeviceType can change it.
	 */
	public UnionGetPayCodeReq(String customerCode, String sessionId, String payid, String deviceID) {
		this.setCommand("getPayCode");
		this.customerCode = customerCode;
		this.sessionId = sessionId;
		this.payid = payid;
		this.deviceID = deviceID;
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

	public String getPayid() {
		return payid;
	}

	public String getSessionId() {
		return sessionId;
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

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


}
