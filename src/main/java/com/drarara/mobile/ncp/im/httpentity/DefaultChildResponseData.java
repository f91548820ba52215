/*
 * Response wrapper that parses the data string into a generic fastjson JSONObject instead of a
 * typed result, so callers read fields by key.
 */
package com.drarara.mobile.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class DefaultChildResponseData extends AbstractResponseData<JSONObject> {

    @Override
    protected JSONObject translateToObject(String jsonData) {


	return JSONObject.parseObject(jsonData);

    }

}
