/*
 * Request for service code TY_003 whose data object carries only the clickData string; a clickData
 * never set goes in as null.
 */
package com.belvaza.rest.entities.comman;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceLogRequest;

public class LogServiceAllRequest extends BaseLoginServiceLogRequest {

    private String clickData;

    public String getClickData() {
        return this.clickData;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject jsobj = new JSONObject();
        // Put as given; the value is not checked or parsed here.
        jsobj.put("clickData", this.clickData);
        return jsobj;
    }

    @Override
    protected String getServiceData() {
        return "TY_003";
    }

    public void setClickData(String clickData) {
        this.clickData = clickData;
    }

}
