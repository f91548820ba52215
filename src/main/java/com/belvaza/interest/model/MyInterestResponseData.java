/*
 * Parses the reply for the user's own circles into MyInterestResult, taken from its data object,
 * and yields null when that key is missing.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 我的兴趣圈相应解析
 * 专属于我的兴趣圈
 *
 */

public class MyInterestResponseData extends AbstractResponseData<MyInterestResult> {
    @Override
    protected MyInterestResult translateToObject(String s) {
        return JSONObject.parseObject(s).getObject("data",MyInterestResult.class);
    }
}
