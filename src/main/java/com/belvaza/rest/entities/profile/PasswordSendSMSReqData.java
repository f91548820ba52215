/*
 * Request body for the password-recovery captcha SMS action. The constructor builds a device id
 * from the telephony service, and the caller sets the mobile number. toJsonString serializes both
 * through their getters with fastjson, and getRequestMethod supplies the action path.
 */
package com.belvaza.rest.entities.profile;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

public class PasswordSendSMSReqData implements JsonTransfer, RequestData {

	private String deviceId;

	private String mobile;

	public PasswordSendSMSReqData() {
		// Gets the application bean from BeanFactoryHelper, so that bean must already be
		// registered when this object is constructed; reading the device id also needs the
		// phone-state permission, or Android throws SecurityException.
		TelephonyManager telephonyManager = (TelephonyManager) BeanFactoryHelper.getInstance().getBean(SystemApplication.class).getSystemService(Context.TELEPHONY_SERVICE);
		// String concatenation turns a null from either getter into the literal text "null" inside
		// the id.
		deviceId = telephonyManager.getDeviceId() + telephonyManager.getSubscriberId();
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getMobile() {
		return mobile;
	}

	@Override
	public String getRequestMethod() {
		return "cam_iface40/sendCaptchaFromPassword.action";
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
