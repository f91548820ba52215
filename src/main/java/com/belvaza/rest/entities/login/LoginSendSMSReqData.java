/*
 * Builds the request that asks for a login captcha by SMS. It carries the phone number and a
 * device id and is serialized by fastjson with keys taken from the getter names.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

/**
 * 动态密码登录
 */
public class LoginSendSMSReqData implements JsonTransfer, RequestData {

    private String mobile; // 手机号
    private String deviceId;// 设备id

    /**
     * 动态密码登录
     */
    public LoginSendSMSReqData() {
        // Reads the device id from SystemApplication.getAppContext() at construction, so the
        // application context must exist before this object is created; setDeviceId can replace
        // the value later.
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
        return "cam_iface40/sendCaptchaFromLogin.action";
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
        // The number is stored unchecked, and if it is left null fastjson omits it from the JSON
        // by default.
        this.mobile = mobile;
    }

    /**
     * @see com.beldatix.mobile.client.JsonTransfer#toJsonString()
     */
    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
