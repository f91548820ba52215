/*
 * Turns the raw response text into a GetShieldUserResult by parsing it as JSON and mapping its
 * "data" member onto that type.
 */
package com.belvaza.ui.activity.mysetting.secret.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetShieldUserResponseData extends
        AbstractResponseData<GetShieldUserResult> {

    @Override
    protected GetShieldUserResult translateToObject(String text) {
        JSONObject jsonObject = JSONObject.parseObject(text);
        // A missing "data" member maps to null rather than throwing.
        return jsonObject.getObject("data", GetShieldUserResult.class);
    }

}
