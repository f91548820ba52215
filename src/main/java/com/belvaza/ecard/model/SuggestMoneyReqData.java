/*
 * Request for recommended recharge amounts, sending an empty data object with its service code.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 充值金额推荐
 */

public class SuggestMoneyReqData extends BaseLoginServiceRequest {
    @Override
    protected JSON getDataValue() {
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "SY016";
    }
}
