/*
 * A response body with a result code and message, filled either through setters after the
 * no-argument constructor or at construction.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.base.response;

/**
 * 接口出参的结果码与结果说明
 */
public class BaseResp implements IResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer, so an absent code stays null instead of 0.
	 */
	private Integer resultCode;
	private String resultMessage;

	public BaseResp() {
	}

	public BaseResp(Integer resultCode, String resultMessage) {
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	@Override
	public Integer getResultCode() {
		return resultCode;
	}

	public void setResultCode(Integer resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
}
