/*
 * Parses a circle search reply into SearchInterestResult, reading the whole JSON because that
 * class carries its own data list.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 搜索圈圈结果相应解析
 *
 */

public class SearchInterestResponse extends AbstractResponseData<SearchInterestResult> {
    @Override
    protected SearchInterestResult translateToObject(String s) {
        return JSONObject.parseObject(s,SearchInterestResult.class);
    }
}
