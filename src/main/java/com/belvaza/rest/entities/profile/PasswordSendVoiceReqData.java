/*
 * Requests a voice captcha for a mobile number on
 * cam_iface40/sendCaptchaFromPasswordToVoice.action and serializes itself whole with fastjson
 * rather than through a login base class. The constructor fills deviceId from the telephony
 * service, and the mobile number is set afterwards.
 */
package com.belvaza.rest.entities.profile;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

/**
 * 发送语音验证码
 * 
 */
public class PasswordSendVoiceReqData implements JsonTransfer, RequestData {

    private String deviceId;

    private String mobile;

    public PasswordSendVoiceReqData() {
        // Needs a SystemApplication bean already held by BeanFactoryHelper; the id joins device id
        // and subscriber id by string concatenation, so a null part appears as the text null.
        TelephonyManager manager = (TelephonyManager) BeanFactoryHelper.getInstance()
                .getBean(SystemApplication.class).getSystemService(Context.TELEPHONY_SERVICE);
        this.deviceId = manager.getDeviceId() + manager.getSubscriberId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getRequestMethod() {
        return "cam_iface40/sendCaptchaFromPasswordToVoice.action";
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
