/*
 * Describes a login-scoped request for service code WD_SZ_ZA005 with a null data body, so only the
 * code is supplied.
 */
package com.belvaza.setting.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GetLoginDeviceReq extends BaseLoginServiceRequest {

    @Override
    protected JSON getDataValue() {
        return null;
    }

    @Override
    protected String getServiceData() {
        return "WD_SZ_ZA005";
    }
}
