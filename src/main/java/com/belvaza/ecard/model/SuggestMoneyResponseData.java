/*
 * Supplies AbstractResponseData with a fastjson conversion of the result-data string into a
 * SuggestMoneyResult.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class SuggestMoneyResponseData extends AbstractResponseData<SuggestMoneyResult> {

    @Override
    protected SuggestMoneyResult translateToObject(String resultData) {
        return JSONObject.parseObject(resultData, SuggestMoneyResult.class);
    }
}
