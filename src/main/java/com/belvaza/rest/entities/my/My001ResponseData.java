/*
 * Converts a result string into a My001Result using fastjson, which matches JSON keys to bean
 * properties.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class My001ResponseData extends AbstractResponseData<My001Result> {

    @Override
    protected My001Result translateToObject(String resultStr) {
        return JSONObject.parseObject(resultStr,My001Result.class);
    }
}
