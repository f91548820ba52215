/*
 * Logged-in service request with code WD_SY001. Its getDataValue returns null, so it carries no
 * data object.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Description：获取用户个人信息消息体<BR>
 */
public class My001ReqData extends BaseLoginServiceRequest {

    public My001ReqData() {

    }

    @Override
    protected String getServiceData() {
        return "WD_SY001";
    }

    @Override
    protected JSONObject getDataValue() {
        return null;
    }
}
