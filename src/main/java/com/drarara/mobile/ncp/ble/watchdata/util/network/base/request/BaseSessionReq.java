/*
 * Adds one card session id to the mobile request base; callers set it and read it back unchanged.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.base.request;

public class BaseSessionReq extends BaseMobileReq {

	private static final long serialVersionUID = 1L;

	private String cardSessionId;

	public String getCardSessionId() {
		return cardSessionId;
	}

	public void setCardSessionId(String cardSessionId) {
		this.cardSessionId = cardSessionId;
	}

}
