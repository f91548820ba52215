/*
 * Holds the request for the "defaultUserPayType" command, pairing the customer code and session ID
 * with the payid chosen as the user's default. Both constructors set the command name on the
 * inherited base request.
 */
package cn.drarara.hce.util.network.req.unionpay;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

/**
 * Description: 设置用户默认支付方式
 *
 */

public class UnionDefaultUserPayTypeReq extends BaseMobileReq {
	private static final long serialVersionUID = 4162611895164461639L;
	/**客户号*/
	private String customerCode;
	/**用户sessionID*/
	private String sessionId;
	/**支付方式*/
	private String payid;
	
	/**
	 * Leaves all three fields null until the setters run, but the command is already set.
	 */
	public UnionDefaultUserPayTypeReq() {
		this.setCommand("defaultUserPayType");
	}
	
	public UnionDefaultUserPayTypeReq(String customerCode, String sessionId, String payid) {
		this.setCommand("defaultUserPayType");
		this.customerCode = customerCode;
		this.sessionId = sessionId;
		this.payid = payid;
	}

	public String getCustomerCode() {
		return customerCode;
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

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


}
