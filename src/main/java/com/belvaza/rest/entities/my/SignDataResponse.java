/*
 * Converts the result string into a SignDataResult with fastjson, matching keys to bean
 * properties.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class SignDataResponse extends  AbstractResponseData<SignDataResult>{
    @Override
    protected SignDataResult translateToObject(String resultStr) {
        return JSONObject.parseObject(resultStr,SignDataResult.class);
    }
}
