/*
 * Asks cam_iface40/getSchoolListByPosition.action for schools near a coordinate, sending longitude
 * and latitude as strings together with appCode and debug, and serializes itself whole with
 * fastjson.
 */
package com.belvaza.rest.entities.regist;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

/**
 * 通过坐标获取学校列表
 * 
 */
public class RegistGetSchoolListByPositionReqData implements JsonTransfer, RequestData {

    /**
     * appCode and debug start with fixed values that are sent unless a setter replaces them, while
     * lng and lat stay null until set.
     */
    private String appCode = "M002";
    private String debug = "1";
    private String lng;
    private String lat;

    public String getAppCode() {
        return appCode;
    }

    public String getDebug() {
        return debug;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    @Override
    public String getRequestMethod() {
        return "cam_iface40/getSchoolListByPosition.action";
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
