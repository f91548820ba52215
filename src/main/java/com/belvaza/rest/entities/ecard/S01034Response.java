/*
 * Parses response content with fastjson into an S01034Result, built on the ecard response base.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractEcardResponseData;

public class S01034Response extends AbstractEcardResponseData<S01034Result> {

    @Override
    protected S01034Result translateToObject(String content) {
        return JSONObject.parseObject(content, S01034Result.class);
    }
}
