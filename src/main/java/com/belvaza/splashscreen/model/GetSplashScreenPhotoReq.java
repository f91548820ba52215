/*
 * Request for service code SY012 built on BaseLoginServiceRequest, with a null data value.
 */
package com.belvaza.splashscreen.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GetSplashScreenPhotoReq extends BaseLoginServiceRequest{

    @Override
    protected String getServiceData() {
        return "SY012";
    }

    @Override
    protected JSON getDataValue() {
        return null;
    }

}
