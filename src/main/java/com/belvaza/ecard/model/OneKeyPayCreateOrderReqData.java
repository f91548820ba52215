package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 一键充值创建订单（收银台模式 type 为 4）
 */
public class OneKeyPayCreateOrderReqData extends BaseLoginServiceRequest {

    private int ver;
    private String type;

    @Override
    protected JSON getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ver", ver);
        jsonObject.put("type", type);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "SY_CZ004";
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public void setType(String type) {
        this.type = type;
    }

}
