/*
 * Request type extending BaseLoginServiceRequest directly, with service code SY013 and null as its
 * data value.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class AdmireShareAuthorReqData extends BaseLoginServiceRequest {
    @Override
    protected JSON getDataValue() {
        return null;
    }

    @Override
    protected String getServiceData() {
        return "SY013";
    }
}
