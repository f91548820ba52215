/*
 * Request body for the registration captcha action that delivers the code by voice call. It has
 * the same deviceId/mobile shape as the SMS variant but targets a different action path.
 */
package com.belvaza.rest.entities.regist;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class RegistSendVoiceReqData implements JsonTransfer, RequestData {

	/**
	 * The device id is computed at construction from SystemApplication's context, so that context
	 * must exist before this object is created.
	 */
	private String deviceId = AppUtils.getDeviceUuid(SystemApplication.getAppContext());

	private String mobile;

	public String getDeviceId() {
		return deviceId;
	}

	public String getMobile() {
		return mobile;
	}

	@Override
	public String getRequestMethod() {
		return "cam_iface40/sendCaptchaFromRegisterToVoice.action";
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
