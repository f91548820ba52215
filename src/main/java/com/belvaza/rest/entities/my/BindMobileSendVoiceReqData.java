/*
 * Request object for the cam_iface40/sendBindMobileToVoice.action call. The body shape and
 * device-id handling are the same as the SMS variant; only the action path differs. The
 * constructor stamps the device id, the caller sets the mobile number, and toJsonString produces
 * the body.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class BindMobileSendVoiceReqData implements JsonTransfer, RequestData {
    private String mobile;
    private String deviceId;

    public BindMobileSendVoiceReqData(){
        // Taken from AppUtils.getDeviceUuid with SystemApplication's context at construction, so
        // that context must already be set. setDeviceId can override it.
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
        return "cam_iface40/sendBindMobileToVoice.action";
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toJsonString() {
        // The two keys are written explicitly. fastjson omits null entries when serializing, so a
        // mobile that was never set does not appear in the output.
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("mobile", mobile);
        json.put("deviceId", deviceId);
        return json.toJSONString();
    }
}
