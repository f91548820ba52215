/*
 * Parses in two steps: it reads the reply as an envelope, takes its data member as raw text, and
 * binds that text to GetLoginDeviceReslut.
 */
package com.belvaza.setting.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetLoginDeviceReqponse extends AbstractResponseData<GetLoginDeviceReslut> {

    @Override
    protected GetLoginDeviceReslut translateToObject(String jsonData) {

        JSONObject jo = JSON.parseObject(jsonData);
        // If data is absent, getString yields null, and parseObject then returns null instead of
        // an empty result.
        String data = jo.getString("data");
        return JSONObject.parseObject(data, GetLoginDeviceReslut.class);
    }
}
