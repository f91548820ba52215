/*
 * Request object for the cam_iface40/sendChangeMobileNew.action call, carrying a mobile number and
 * a device id. The constructor stamps the device id, and toJsonString serializes this object as it
 * stands.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class NewMobileSendSMSReqData implements RequestData, JsonTransfer {
    private String mobile;
    private String deviceId;


    public NewMobileSendSMSReqData(){
        // Filled from AppUtils.getDeviceUuid using SystemApplication's context, which must exist
        // at construction. setDeviceId may replace it.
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
        return "cam_iface40/sendChangeMobileNew.action";
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toJsonString() {
        // fastjson serializes through the bean getters, so the JSON keys follow the getter names.
        // Any getter added to this class would also appear in the body.
        return JSON.toJSONString(this);
    }
}
