/*
 * Parses the TY_004 reply JSON into a TY_004Result with fastjson; DialogDataCallback uses it as
 * its response data.
 */
package com.belvaza.ui.homedialog;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class TY004ResponseData extends AbstractResponseData<TY_004Result> {

    @Override
    protected TY_004Result translateToObject(String json) {
        return JSONObject.parseObject(json, TY_004Result.class);
    }
}
