/*
 * Turns the response content string into a ShareAddCreditResult with fastjson, filling it by
 * matching JSON keys to its properties.
 */
package com.belvaza.rest.entities.comman;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class ShareAddCreditResponseData extends AbstractResponseData<ShareAddCreditResult> {
    @Override
    protected ShareAddCreditResult translateToObject(String content) {

        return JSON.parseObject(content, ShareAddCreditResult.class);
    }
}
