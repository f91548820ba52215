/*
 * Parses the result string into a My002Result with fastjson, matching keys to bean properties.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class My002ResponseData extends AbstractResponseData<My002Result> {
    @Override
    protected My002Result translateToObject(String resultStr) {
        return JSONObject.parseObject(resultStr,My002Result.class);
    }
}
