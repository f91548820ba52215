/*
 * Request sent by IntergralDuibaActivity, carrying an empty JSON data object and a fixed service
 * code.
 */
package com.belvaza.ui.activity.duiba;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 请求积分兑吧网页
 */
public class IntergralDuibaRequest extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "WD_JFSC001";
    }
}
