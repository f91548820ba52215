/*
 * Login request sent to cam_iface40/loginByOldJinZhi.action. The caller sets userName, flag, key
 * and time, and the constructor fills in the device fields. toJsonString then serializes every
 * getter-exposed property through fastjson.
 */
package com.belvaza.rest.entities.login;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

/**
 * 旧版金智入口登录：用户名、标志、密钥与时间戳由入口传入
 */
public class OldJinZhiLoginReqData implements JsonTransfer, RequestData {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String flag;
	private String key;
	private String time;
	private String telephoneModel;
	private String telephoneInfo;
	private String systemType;

	/**
	 * Reads the device model and OS release once, at construction. These three fields have no
	 * setters, so they cannot change afterwards, yet they still appear in the JSON through their
	 * getters.
	 */
	public OldJinZhiLoginReqData() {
		telephoneModel = Build.MODEL;
		telephoneInfo = Build.VERSION.RELEASE;
		systemType = "android";
	}

	@Override
	public String getRequestMethod() {
		return "cam_iface40/loginByOldJinZhi.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

	@Override
	public String toString() {
		// Logging or concatenating the object therefore yields the full JSON text, including key
		// and time.
		return toJsonString();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTelephoneModel() {
		return telephoneModel;
	}

	public String getTelephoneInfo() {
		return telephoneInfo;
	}

	public String getSystemType() {
		return systemType;
	}
}
