/*
 * Holds the common fields of a mobile request and turns them into JSON through fastjson in
 * toString. The device model and OS string are taken from Build when the object is created.
 * Subclasses set the command and add fields, which the JSON includes through their getters.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.base.request;

import android.os.Build;

import com.alibaba.fastjson.JSON;

/**
 * 移动端请求的公共字段，toString 为发给服务端的 JSON
 */
public class BaseMobileReq implements IRequest {

	private static final long serialVersionUID = 1L;

	private String command;
	private String appCode;
	private Integer appVersion;
	/** 合作商编号，默认 1 */
	private Integer partner = 1;
	private String iccid;
	private String imsi;
	private String imei;
	/** 手机号码或设备标识，最多 11 位 */
	private String msisdn;
	/**
	 * mobileModel and os have no setters, so they keep the values of the device that created the
	 * request.
	 */
	private String mobileModel = Build.MODEL;
	/**
	 * Gives e.g. "android 9" when the release string is 9.
	 */
	private String os = String.format("android %s", Build.VERSION.RELEASE);

	@Override
	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	@Override
	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	@Override
	public Integer getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(Integer appVersion) {
		this.appVersion = appVersion;
	}

	@Override
	public Integer getPartner() {
		return partner;
	}

	public void setPartner(Integer partner) {
		this.partner = partner;
	}

	@Override
	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	@Override
	public String getImsi() {
		return imsi;
	}

	@Override
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		// Longer values are cut to the first 11 characters, e.g. a 13-character string keeps its
		// first 11; null stays null.
		this.msisdn = msisdn != null && msisdn.length() > 11 ? msisdn.substring(0, 11) : msisdn;
	}

	public String getMobileModel() {
		return mobileModel;
	}

	public String getOs() {
		return os;
	}

	@Override
	public String toString() {
		// fastjson builds the JSON from the getters, so each getter a subclass adds becomes a
		// field.
		return JSON.toJSONString(this);
	}
}
