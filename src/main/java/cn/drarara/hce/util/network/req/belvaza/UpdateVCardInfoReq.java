package cn.drarara.hce.util.network.req.belvaza;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

/**
 * 
* @Title: UpdateVCardInfoReq.java
* @Description: 上传设备号
 */
public class UpdateVCardInfoReq extends BaseMobileReq {
	private static final long serialVersionUID = 1L;
	private String customerCode;
	private String sessionId;
	private String deviceid;
	
	/**
	 * No no-arg constructor, so every instance is built with the command set; unlike the other
	 * requests, it cannot be created empty and filled through setters.
	 */
	public UpdateVCardInfoReq(String customerCode, String sessionId, String deviceid) {
		this.setCommand("updateVCardInfo");
		this.customerCode = customerCode;
		this.sessionId = sessionId;
		this.deviceid = deviceid;
	}
	
	/**
	 * @return the customerCode
	 */
	public String getCustomerCode() {
		return customerCode;
	}
	/**
	 * @return the deviceid
	 */
	public String getDeviceid() {
		return deviceid;
	}
	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}
	/**
	 * @param customerCode the customerCode to set
	 */
	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}
	/**
	 * @param deviceid the deviceid to set
	 */
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	/**
	 * @param sessionId the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


}
