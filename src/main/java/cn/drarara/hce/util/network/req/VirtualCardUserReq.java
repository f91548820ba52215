/*
 * Request for the virtualCardUser command that holds a session id, customer code, customer name,
 * name, outid and an int status. The six-argument constructor fills every field at once. The
 * no-argument constructor sets only the command and leaves the fields to the setters.
 */
package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

public class VirtualCardUserReq extends BaseMobileReq {

	private static final long serialVersionUID = 4162611895164461639L;

	private String sessionId;
	private String customerCode;
	private String customerName;
	private String name;
	private String outid;
	/**
	 * A raw int that is not checked here; VirtualCardUserStatus maps 1 to OPEN and 2 to CLOSE, and
	 * its getStatus gives a value to store.
	 */
	private int status;

	/**
	 * status stays 0, which VirtualCardUserStatus.status would reject with
	 * IllegalArgumentException.
	 */
	public VirtualCardUserReq() {
		super();
		setCommand(SPTSM_HCE_VIRTUALCARDUSER);
	}

	/**
	 * 构造函数
	 */
	public VirtualCardUserReq(String sessionId, String customerCode, String customerName, String name, String outid, int status) {
		super();
		setCommand(SPTSM_HCE_VIRTUALCARDUSER);
		this.sessionId = sessionId;
		this.customerCode = customerCode;
		this.customerName = customerName;
		this.name = name;
		this.outid = outid;
		this.status = status;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getName() {
		return name;
	}

	public String getOutid() {
		return outid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getStatus() {
		return status;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
