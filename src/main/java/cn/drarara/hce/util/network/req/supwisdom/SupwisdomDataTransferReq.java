/*
 * Builds a request envelope that carries a data string for a named target service, together with a
 * developer code, developer name and session id. It extends BaseMobileReq and fixes its command to
 * "TSM01010" at construction. Unlike the other beans here, it has no no-arg constructor and no
 * toString of its own.
 */
package cn.drarara.hce.util.network.req.supwisdom;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

public class SupwisdomDataTransferReq extends BaseMobileReq {

	/**
	 * Fixed value; changing it breaks deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = 4162611895164461639L;

	private String customerCode; // 开发商编码
	private String customerName; // 开发商名称
	private String sessionId; // 会话ID
	/**
	 * Stored without encoding or validation; the constructor copies it as passed.
	 */
	private String data; // 数据

	private String service; // 目的服务

	public SupwisdomDataTransferReq(String service, String customerCode, String customerName, String sessionId,
			String data) {
		// Every instance gets this command whatever arguments are passed; setCommand from
		// BaseMobileReq is the only way to change it afterwards.
		this.setCommand("TSM01010");
		this.service = service;
		this.customerCode = customerCode;
		this.customerName = customerName;
		this.sessionId = sessionId;
		this.data = data;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getData() {
		return data;
	}

	public String getService() {
		return service;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
