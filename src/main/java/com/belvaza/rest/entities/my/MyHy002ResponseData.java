/*
 * Uses fastjson to turn the result string into a MyHy002Result, matching keys to bean properties.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class MyHy002ResponseData extends AbstractResponseData<MyHy002Result> {

    @Override
    protected MyHy002Result translateToObject(String resultStr) {
        return JSONObject.parseObject(resultStr,MyHy002Result.class);
    }
}
