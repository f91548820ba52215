/*
 * Builds the request body for command "TSM01007", carrying a customer code and a data string that
 * the inherited request code reads through the getters. ecode has no constructor argument and
 * stays null until setEcode is called.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import cn.drarara.nfc.ecard.fzinfolk.util.network.base.request.BaseMobileReq;

/**
 * 数据发送请求
 */
public class LK4SupWisdomDataTransferReq extends BaseMobileReq {

    private static final long serialVersionUID = 4162611895164461639L;
    private String ecode;
	private String customerCode;// 用户标识码
	private String data;// 请求数据

	/**
	 * The command is set here, so each instance starts out as "TSM01007" before any field is
	 * filled.
	 */
	public LK4SupWisdomDataTransferReq(String customerCode, String data) {
		setCommand("TSM01007");
		this.customerCode = customerCode;
		this.data = data;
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

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
}
