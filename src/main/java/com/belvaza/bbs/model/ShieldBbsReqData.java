/*
 * Logged-in request with service code TXQ_TZ007 whose JSON payload carries just the shareId.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class ShieldBbsReqData extends BaseLoginServiceBbsRequest {
    @Override
    protected JSONObject getDataValue() {
        JSONObject object = new JSONObject();
        object.put("shareId", this.shareId);
        return object;
    }

    private long shareId;

    @Override
    protected String getServiceData() {
        return "TXQ_TZ007";
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

}
