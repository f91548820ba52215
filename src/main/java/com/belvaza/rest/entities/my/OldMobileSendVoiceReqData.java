/*
 * Request object for the cam_iface40/sendChangeMobileOldToVoice.action call, carrying a mobile
 * number and a device id. The constructor fills the device id, and toJsonString serializes this
 * object with fastjson.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class OldMobileSendVoiceReqData implements RequestData, JsonTransfer {
    private String mobile;
    private String deviceId;
    public OldMobileSendVoiceReqData(){
        // Read from AppUtils.getDeviceUuid using SystemApplication's context, so that context must
        // be set before this object is built.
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
        return "cam_iface40/sendChangeMobileOldToVoice.action";
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toJsonString() {
        // Serialization goes through the getters. Keys follow getter names, and any extra getter
        // would land in the body as well.
        return JSON.toJSONString(this);
    }
}
