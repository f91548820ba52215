/*
 * A concrete response type with no fields of its own: the no-argument constructor adds nothing,
 * and the other passes a result code and message to BaseResp.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.base.response;

/**
 * 通用接口出参
 *
 */
public class CommonResp extends BaseResp {

	private static final long serialVersionUID = -7577912971638259930L;

	public CommonResp() {
	}

	public CommonResp(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}
}
