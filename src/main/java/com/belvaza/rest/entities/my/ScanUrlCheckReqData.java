/*
 * Logged-in request for service SY009. Its data object carries the single key url, taken from the
 * field set through setUrl.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ScanUrlCheckReqData extends BaseLoginServiceRequest {

    private String url;
    @Override
    protected String getServiceData() {
        return "SY009";
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject json = new JSONObject();
        // If url was never set, null is stored under this key.
        json.put("url",url);
        return json;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
