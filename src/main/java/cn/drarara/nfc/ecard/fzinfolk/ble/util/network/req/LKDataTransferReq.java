/*
 * Builds a data-transfer request. The constructor fixes the command to SPTSM_DATATRANSFER_BELVAZA
 * and stores the service name, customer and unit codes and payload, none of which can be changed
 * afterwards. Only ecode has a setter. The inherited toString sends everything as JSON.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.request.BaseMobileReq;

/**
 * 数据传输请求：业务名称、用户和单位标识及请求数据。
 */
public class LKDataTransferReq extends BaseMobileReq {
	private static final long serialVersionUID = 1L;

	private String service;
	private String customerCode;
	private String unitCode;
	private String data;
	private String ecode;

	public LKDataTransferReq(String service, String customerCode, String unitCode, String data) {
		setCommand(SPTSM_DATATRANSFER_BELVAZA);
		this.service = service;
		this.customerCode = customerCode;
		this.unitCode = unitCode;
		this.data = data;
	}

	public String getService() {
		return service;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public String getData() {
		return data;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
}
