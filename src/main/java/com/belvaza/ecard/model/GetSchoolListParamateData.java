package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 获取学校列表（lastUpdateTime 为 0 时取全部）
 */
public class GetSchoolListParamateData extends BaseLoginServiceRequest {

    private long lastUpdateTime;

    @Override
    protected JSON getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lastUpdateTime", lastUpdateTime);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "SY_CZ012";
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

}
