/*
 * Adds a data string to the result code and message. Both constructors leave data null; only
 * setData fills it.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.base.response;

/**
 * 带数据的通用出参：data 为业务数据的 JSON 串
 */
public class CommonDataResp extends BaseResp {

	private static final long serialVersionUID = 1L;

	private String data;

	public CommonDataResp() {
	}

	public CommonDataResp(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
