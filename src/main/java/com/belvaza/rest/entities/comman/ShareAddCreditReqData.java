/*
 * Request for service code TXQ_JF001 on the BBS login request base; its data object holds only the
 * int type, which is 0 unless setType is called.
 */
package com.belvaza.rest.entities.comman;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class ShareAddCreditReqData extends BaseLoginServiceBbsRequest{
    private int type;

    @Override
    protected String getServiceData() {
        return "TXQ_JF001";
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject obj = new JSONObject();
        obj.put("type", type);
        return obj;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
