/*
 * Parses the result string into a ScanUrlCheckResult with fastjson's JSON.parseObject.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class ScanUrlCheckResponseData extends AbstractResponseData<ScanUrlCheckResult> {
    @Override
    protected ScanUrlCheckResult translateToObject(String resultStr) {
        return JSON.parseObject(resultStr , ScanUrlCheckResult.class);
    }
}
