/*
 * Request with a service name, customer and unit codes, device asn, session id and a data string,
 * plus an ecode field that the constructor leaves null. Its own asn field shadows the one in
 * BaseReq. The getAsn and setAsn overrides send every access to this copy, including the JSON
 * written by BaseReq's toString.
 */
package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

/**
 * Only SPTSM_DATATRANSFER_BELVAZA is set as the command. The other channel, TSM01010, would need
 * its own setCommand call.
 */
public class BelvaZaDataTransferReq extends BaseMobileReq {

	private static final long serialVersionUID = 4162611895164461639L;

	/**
	 * 调用接口方法
	 */
	private String service;

	/**
	 * 客户号
	 */
	private String customerCode;

	/**
	 * 单位号
	 */
	private String unitCode;

	/**
	 * asn
	 */
	private String asn;

	/**
	 * 用户sessionId
	 */
	private String sessionId;

	/**
	 * 请求数据报文
	 */
	private String data;
	
	/**
	 * 错误信息
	 */
	private String ecode;

	/**
	 * super() runs BaseReq's defaults first, including a setAsn(null) call that lands on the
	 * override here; the asn assigned afterwards is the value that remains.
	 */
	public BelvaZaDataTransferReq(String service, String customerCode,
			String unitCode, String asn, String sessionId, String data) {
		super();
		setCommand(SPTSM_DATATRANSFER_BELVAZA);
		this.service = service;
		this.customerCode = customerCode;
		this.unitCode = unitCode;
		this.asn = asn;
		this.sessionId = sessionId;
		this.data = data;
	}

	@Override
	public String getAsn() {
		return asn;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getData() {
		return data;
	}

	public String getEcode() {
		return ecode;
	}

	public String getService() {
		return service;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getUnitCode() {
		return unitCode;
	}

	@Override
	public void setAsn(String asn) {
		this.asn = asn;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * ecode has no constructor parameter, so it stays null until this setter is called.
	 */
	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

}
