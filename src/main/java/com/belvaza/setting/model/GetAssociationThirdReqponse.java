/*
 * Binds the whole top-level JSON reply to GetAssociationThirdReslut. Unlike the login-device and
 * pay-gateway parsers, it does not unwrap a nested data member first.
 */
package com.belvaza.setting.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetAssociationThirdReqponse extends AbstractResponseData<GetAssociationThirdReslut> {

    @Override
    protected GetAssociationThirdReslut translateToObject(String jsonData) {
        return JSONObject.parseObject(jsonData, GetAssociationThirdReslut.class);
    }
}
