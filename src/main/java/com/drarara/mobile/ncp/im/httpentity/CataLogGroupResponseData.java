/*
 * Response wrapper that parses the data string with fastjson into a CataLogGroupResult, filling
 * its GroupItem list from the JSON key data.
 */
package com.drarara.mobile.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class CataLogGroupResponseData extends AbstractResponseData<CataLogGroupResult> {

    @Override
    protected CataLogGroupResult translateToObject(String jsonData) {


	return JSONObject.parseObject(jsonData, CataLogGroupResult.class);

    }

}
