package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 添加第三方校园卡（卡密码放在 outid）
 */
public class AddOtherCardParamateData extends BaseLoginServiceRequest {

    private long customerId;
    private String name;
    private String outid;

    @Override
    protected JSON getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", customerId);
        jsonObject.put("name", name);
        jsonObject.put("outid", outid);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "SY_CZ011";
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutid(String outid) {
        this.outid = outid;
    }

}
