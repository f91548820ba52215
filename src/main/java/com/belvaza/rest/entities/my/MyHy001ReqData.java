/*
 * Logged-in request for service WD_HY001. Its data object carries a single key, time, taken from
 * the field below.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class MyHy001ReqData extends BaseLoginServiceRequest {
    private Long time;
    @Override
    protected String getServiceData() {
        return "WD_HY001";
    }

    @Override
    protected JSONObject getDataValue() {

        JSONObject json = new JSONObject();
        // time is a boxed Long, so if it was never set, null is put under this key.
        json.put("time", time);
        return json;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
