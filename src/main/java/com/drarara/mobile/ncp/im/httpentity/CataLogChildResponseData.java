/*
 * Response wrapper that parses the data string with fastjson into a CataLogChildResult, filling
 * its friend list from the JSON key friend.
 */
package com.drarara.mobile.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class CataLogChildResponseData extends AbstractResponseData<CataLogChildResult> {

    @Override
    protected CataLogChildResult translateToObject(String jsonData) {


	return JSONObject.parseObject(jsonData, CataLogChildResult.class);

    }

}
