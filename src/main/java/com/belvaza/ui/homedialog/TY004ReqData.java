/*
 * Names the service TY_004 and adds no data value, so the request carries only what the base login
 * request supplies.
 */
package com.belvaza.ui.homedialog;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * ID：TY_004
 * 功能：获取首页弹窗
 */
public class TY004ReqData extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        return null;
    }

    @Override
    protected String getServiceData() {
        return "TY_004";
    }
}
