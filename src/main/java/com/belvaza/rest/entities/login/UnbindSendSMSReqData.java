/*
 * Request body sent to the sendCaptchaFromUnBindingEcard action. The constructor fills deviceId
 * from the device UUID, the caller sets mobile, and toJsonString serializes both.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class UnbindSendSMSReqData implements JsonTransfer, RequestData {
	private String deviceId;
	private String mobile;

	public UnbindSendSMSReqData() {
		// deviceId is taken at construction, so a caller only needs setMobile before sending.
		this.deviceId = AppUtils.getDeviceUuid(SystemApplication.getAppContext());
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getMobile() {
		return mobile;
	}

	@Override
	public String getRequestMethod() {
		return "cam_iface40/sendCaptchaFromUnBindingEcard.action";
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
