/*
 * Request for deleting another card: getDataValue packs the single otherId key, and getServiceData
 * names the service code.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * <pre>
 * Protocol:删除第三方校园卡请求实体
 * ServicName:删除第三方校园卡
 * Descrip描述: 删除第三方校园卡
 * </pre>
 *
 */
public class DeleteOtherCardParamateData extends BaseLoginServiceRequest {

    /**
     * Public as well as settable; if it is never set, it is packed as 0.
     */
    public long otherId;

    @Override
    protected JSON getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("otherId", otherId);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "SY_CZ013";
    }


    public void setOtherId(long otherId) {
        this.otherId = otherId;
    }
}
