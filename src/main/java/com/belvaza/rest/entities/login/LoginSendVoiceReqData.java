/*
 * Builds the request that asks for the login captcha as a voice call. It carries the phone number
 * and device id, and it differs from the SMS request only in the endpoint it names.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

/**
 * 获取语音验证码
 */
public class LoginSendVoiceReqData implements JsonTransfer, RequestData {

    private String mobile; // 手机号
    private String deviceId;// 设备id

    /**
     * 服务器请求语音验证码
     */
    public LoginSendVoiceReqData() {
        // The device id comes from AppUtils using the application context, so that context must be
        // ready before construction.
        deviceId = AppUtils.getDeviceUuid(SystemApplication.getAppContext());
    }

    /**
     * @return the deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @return the mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @see com.beldatix.mobile.client.RequestData#getRequestMethod()
     */
    @Override
    public String getRequestMethod() {
        return "cam_iface40/sendCaptchaFromLoginToVoice.action";
    }

    /**
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @param mobile the mobile to set
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * @see com.beldatix.mobile.client.JsonTransfer#toJsonString()
     */
    @Override
    public String toJsonString() {
        // Serialization goes through the getters, so getMobile and getDeviceId supply the two JSON
        // keys; null values are omitted under fastjson defaults.
        return JSON.toJSONString(this);
    }

}
