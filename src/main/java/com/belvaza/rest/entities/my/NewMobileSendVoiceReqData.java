/*
 * Request object for the cam_iface40/sendChangeMobileNewToVoice.action call, carrying a mobile
 * number and a device id. The device id is stamped on construction, and toJsonString serializes
 * this whole object.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class NewMobileSendVoiceReqData implements RequestData, JsonTransfer {
    private String mobile;
    private String deviceId;
    public NewMobileSendVoiceReqData(){
        // Comes from AppUtils.getDeviceUuid for SystemApplication's context, so that context must
        // be available at construction.
        deviceId = AppUtils.getDeviceUuid(
                SystemApplication.getAppContext());
    }


    public String getDeviceId() {
        return deviceId;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getRequestMethod() {
        return "cam_iface40/sendChangeMobileNewToVoice.action";
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toJsonString() {
        // Relies on fastjson reading the bean getters. Key names come from getter names, and any
        // new getter changes the body.
        return JSON.toJSONString(this);
    }
}
