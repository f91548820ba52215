/*
 * A log-upload request whose createTime is stamped each time toString produces the JSON.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.req;

import com.drarara.mobile.ncp.ble.watchdata.util.network.base.request.BaseMobileReq;

import java.util.Date;

/**
 * 日志上传请求
 */
public class LogUploadReq extends BaseMobileReq {

	private static final long serialVersionUID = 1L;

	private String appId;
	private String appKey;
	private String description;
	private Date createTime;

	public LogUploadReq(String appId, String appKey, String description) {
		super();
		setCommand(SPTSM_LOG_UPLOAD);
		this.appId = appId;
		this.appKey = appKey;
		this.description = description;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getDescription() {
		return description;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/** 序列化时记下当前时间 */
	@Override
	public String toString() {
		// Set before super.toString so the JSON includes it; each call overwrites the time, so two
		// calls give two different times.
		this.createTime = new Date();
		return super.toString();
	}
}
