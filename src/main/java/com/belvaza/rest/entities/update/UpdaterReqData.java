/*
 * Request body for the version check. Callers chain the setters to fill in the app code, type and
 * version code. The client framework then serializes the object with toJsonString and sends it to
 * the path that getRequestMethod returns.
 */
package com.belvaza.rest.entities.update;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

public class UpdaterReqData implements JsonTransfer, RequestData {

    private String appCode;

    private int appType = 0;

    private int appVersionCode = 0;

    /**
     * Nullable Boolean, unlike the int fields, and written as-is under the key type.
     */
    private Boolean type;


    public String getAppCode() {
        return appCode;
    }

    public int getAppType() {
        return appType;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * Setters return this so a request can be built in one expression, e.g. new
     * UpdaterReqData().setAppCode(c).setAppVersionCode(25).
     */
    public UpdaterReqData setAppCode(String appCode) {
        this.appCode = appCode;
        return this;
    }

    public UpdaterReqData setAppType(int appType) {
        this.appType = appType;
        return this;
    }

    public UpdaterReqData setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    @Override
    public String toJsonString() {

        JSONObject json = new JSONObject();
        json.put("appCode", appCode);
        // Both int fields are sent as JSON strings rather than numbers, so appVersionCode 25 is
        // written as "25".
        json.put("appType", String.valueOf(appType));
        json.put("appVersionCode", String.valueOf(appVersionCode));
        json.put("type", type);
        return json.toJSONString();
    }

    @Override
    public String getRequestMethod() {
        return "cam_iface40/checkVersion.action";
    }

    public Boolean getType() {
        return type;
    }

    public void setType(Boolean type) {
        this.type = type;
    }
}
