/*
 * Base of the Bluetooth-side requests. It holds the interface name, the app code and version,
 * partner, the SIM and device identifiers and the phone number, and writes them out as JSON
 * through toString. Subclasses set the command in their constructors and add their own fields, and
 * the JSON writer picks those up through their getters.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.request;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;

/**
 * 请求基础对象：接口名称、应用、设备和手机号，按 JSON 发送。
 */
public class BaseMobileReq implements IRequest {
	private static final long serialVersionUID = 1L;

	private String command;
	private String appCode;
	private Integer appVersion;
	/**
	 * Partner starts at 1 and has no setter in this class.
	 */
	private Integer partner = 1;
	private String imsi;
	private String iccid;
	private String imei;
	private String msisdn;
	/**
	 * Model and OS are read once, when the request is built, and have no setters, so a request
	 * always carries this device's values, for example "android 9".
	 */
	private String mobileModel = Build.MODEL;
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

	@Override
	public String getImsi() {
		return imsi;
	}

	@Override
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	@Override
	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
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

	/** Longer numbers keep their first 11 characters. */
	public void setMsisdn(String msisdn) {
		// Null and values of 11 characters or fewer are kept as given, and nothing is trimmed;
		// "861234567890123" becomes "86123456789".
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
		// fastjson serializes through the public getters, so a subclass getter or getter override
		// changes what is sent.
		return JSONObject.toJSONString(this);
	}
}
