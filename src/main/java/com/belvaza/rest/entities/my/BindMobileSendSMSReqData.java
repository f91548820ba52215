/*
 * Request object for the cam_iface40/sendBindMobile.action call. The constructor stamps the device
 * id, and the caller sets the mobile number. getRequestMethod then supplies the action path, and
 * toJsonString supplies the body.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class BindMobileSendSMSReqData implements JsonTransfer, RequestData{

    private String mobile;
    private String deviceId;

    public BindMobileSendSMSReqData(){
        // The device id comes from AppUtils.getDeviceUuid for SystemApplication's context, so the
        // application context must be available when this object is created. setDeviceId can
        // replace it later.
        deviceId = AppUtils.getDeviceUuid(
                SystemApplication.getAppContext());
    }
    @Override
    public String toJsonString() {
        // The object is built by hand so the body holds only the keys mobile and deviceId.
        // fastjson's toJSONString drops null values by default, so an unset mobile is left out
        // rather than sent as null.
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("mobile", mobile);
        json.put("deviceId", deviceId);
        return json.toJSONString();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getRequestMethod() {
        return "cam_iface40/sendBindMobile.action";
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
