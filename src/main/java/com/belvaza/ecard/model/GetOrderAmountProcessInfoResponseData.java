/*
 * Supplies AbstractResponseData with a fastjson conversion of the result-data string into
 * GetOrderAmountProcessInfoResult for the order-amount reply.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetOrderAmountProcessInfoResponseData extends AbstractResponseData<GetOrderAmountProcessInfoResult> {
    @Override
    protected GetOrderAmountProcessInfoResult translateToObject(String resultData) {
        return JSONObject.parseObject(resultData, GetOrderAmountProcessInfoResult.class);
    }
}
