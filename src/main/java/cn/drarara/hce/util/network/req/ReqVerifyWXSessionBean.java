/*
 * Request for the verifyWXSession command that carries a customer code, device asn and session id,
 * all set by its only constructor. Its own asn field shadows the one in BaseReq.
 */
package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

public class ReqVerifyWXSessionBean extends BaseMobileReq {

	private static final long serialVersionUID = 4162611895164461639L;
	/**
	 * 客户号
	 */
	private String customerCode;
	/**
	 * asn（设备ID）
	 */
	private String asn;

	/**
	 * 用户Session id
	 */
	private String sessionId;

	public ReqVerifyWXSessionBean(String customerCode, String asn,
			String sessionId) {
		super();
		setCommand(SPTSM_VERIFYWXSESSION_BELVAZA);
		this.customerCode = customerCode;
		this.asn = asn;
		this.sessionId = sessionId;
	}

	/**
	 * This override, together with setAsn, sends BaseReq's constructor call and the JSON output to
	 * this class's asn field.
	 */
	@Override
	public String getAsn() {
		return asn;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getSessionId() {
		return sessionId;
	}

	@Override
	public void setAsn(String asn) {
		this.asn = asn;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
