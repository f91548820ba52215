/*
 * Request for the own-and-other-cards list, naming its service code.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * <pre>
 * Protocol:获取我的校园卡和第三方校园卡信息
 * </pre>
 *
 */
public class GetMyCardAndOtherCardParamateData extends BaseLoginServiceRequest {


    @Override
    protected JSON getDataValue() {
        // Returns null, unlike the sibling requests, which send an empty JSONObject.
        return null;
    }


    @Override
    protected String getServiceData() {
        return "SY_CZ010";
    }
}
