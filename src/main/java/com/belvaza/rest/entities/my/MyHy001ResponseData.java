/*
 * Uses fastjson to turn the result string into a MyHy001Result, matching keys to bean properties.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class MyHy001ResponseData extends AbstractResponseData<MyHy001Result> {

    @Override
    protected MyHy001Result translateToObject(String resultStr) {
        return JSONObject.parseObject(resultStr,MyHy001Result.class);
    }
}
