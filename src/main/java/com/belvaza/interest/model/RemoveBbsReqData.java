/*
 * Builds the TXQ_XQQ019 request that removes one post, identified by shareId, from one circle,
 * identified by circleId.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 从圈圈中移除帖子
 *  TXQ_XQQ019
 *
 */

public class RemoveBbsReqData extends BaseLoginServiceBbsRequest {
    private long shareId;
    private long circleId;

    public long getCircleId() {
        return circleId;
    }

    public long getShareId() {
        return shareId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    @Override
    protected JSONObject getDataValue() {
        // Both ids are put on every call, and an id left unset goes out as 0.
        JSONObject jo = new JSONObject();
        jo.put("circleId", circleId);
        jo.put("shareId", shareId);
        return jo;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ019";
    }
}
