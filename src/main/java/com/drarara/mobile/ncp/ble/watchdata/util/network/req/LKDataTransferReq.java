/*
 * A request that fixes its command to SPTSM_DATATRANSFER_BELVAZA and carries a transaction code,
 * app id, app key and data. All four are set once in the constructor and have no setters.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.req;

import com.drarara.mobile.ncp.ble.watchdata.util.network.base.request.BaseMobileReq;

/**
 * 数据透传请求：交易码 + 业务数据（JSON 串）
 */
public class LKDataTransferReq extends BaseMobileReq {

	private static final long serialVersionUID = 1L;

	private String tranCode;
	private String appId;
	private String appKey;
	private String data;

	public LKDataTransferReq(String tranCode, String appId, String appKey, String data) {
		super();
		// The command is set here, so every instance carries it without the caller setting it.
		setCommand(SPTSM_DATATRANSFER_BELVAZA);
		this.tranCode = tranCode;
		this.appId = appId;
		this.appKey = appKey;
		this.data = data;
	}

	public String getTranCode() {
		return tranCode;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getData() {
		return data;
	}
}
