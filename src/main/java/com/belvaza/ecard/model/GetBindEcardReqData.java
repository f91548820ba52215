package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 绑定校园卡
 */
public class GetBindEcardReqData extends BaseLoginServiceRequest {

    private String userName;
    private String stuNo;
    private String password;

    @Override
    protected JSON getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userName", userName);
        jsonObject.put("stuNo", stuNo);
        jsonObject.put("password", password);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "SY_BK002";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStuNo(String stuNo) {
        this.stuNo = stuNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
