/*
 * Carries app code, app type and app version code for a version check on
 * cam_iface40/checkVersion.action, and serializes itself whole with fastjson.
 */
package com.belvaza.rest.entities.regist;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

/**
 * 版本更新检测
 * 
 */
public class CheckVersionReqData implements JsonTransfer, RequestData {

    private String appCode;
    private String appType;
    private String appVersionCode;

    public String getAppCode() {
        return appCode;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    @Override
    public String getRequestMethod() {
        return "cam_iface40/checkVersion.action";
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

	@Override
	public String toJsonString() {
		// fastjson writes the object from its getters, so the three app fields appear under their
		// property names, and fields left null are omitted under fastjson's default settings.
		return JSON.toJSONString(this);
	}

}
