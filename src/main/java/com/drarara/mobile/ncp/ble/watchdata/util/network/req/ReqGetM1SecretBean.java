/*
 * A request for M1 key data that inherits the mobile request fields and adds the card number,
 * customer code and unit code as strings.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.req;

import com.drarara.mobile.ncp.ble.watchdata.util.network.base.request.BaseMobileReq;
import com.drarara.mobile.ncp.ble.watchdata.util.network.base.request.IRequest;

/**
 * 获取M1密钥
 *
 */
public class ReqGetM1SecretBean extends BaseMobileReq {

	private static final long serialVersionUID = -1062984858604413482L;

	/**
	 * 巡检号
	 */
	private String cardno;

	/**
	 * 客户编号
	 */
	private String customerCode;

	/**
	 * 单位编号
	 */
	private String unitCode;

	/**
	 * The constructor presets the command to IRequest.SPTSM_DATATRANSFER_GETM1SECRET, so a freshly
	 * built bean already names its operation and only the three payload strings need filling.
	 */
	public ReqGetM1SecretBean() {
		super();
		setCommand(IRequest.SPTSM_DATATRANSFER_GETM1SECRET);
	}

	public String getCardno() {
		return cardno;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}
}
