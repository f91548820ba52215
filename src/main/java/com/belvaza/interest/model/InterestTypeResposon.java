/*
 * Parses a circle-list reply into InterestTypeResult by reading its data object. A reply without
 * that key gives null.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 圈圈列表相应解析
 *
 */

public class InterestTypeResposon extends AbstractResponseData<InterestTypeResult> {
    @Override
    protected InterestTypeResult translateToObject(String s) {
        return  JSONObject.parseObject(s).getObject("data",InterestTypeResult.class);
    }
}
