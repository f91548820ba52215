/*
 * Request object for the cam_iface40/sendChangeMobileOld.action call, carrying a mobile number and
 * a device id. The constructor sets the device id, and toJsonString serializes this object via
 * fastjson.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class OldMobileSendSMSReqData implements RequestData, JsonTransfer {
    private String mobile;
    private String deviceId;
    public OldMobileSendSMSReqData(){
        // Taken from AppUtils.getDeviceUuid with SystemApplication's context, which must already
        // exist. setDeviceId can replace the value.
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
        return "cam_iface40/sendChangeMobileOld.action";
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toJsonString() {
        // fastjson builds the body from the getters, so JSON keys match the getter names. A getter
        // added here would be serialized too.
        return JSON.toJSONString(this);
    }
}
