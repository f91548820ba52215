/*
 * Request model carrying a circle id and a share id, tagged with the service code that
 * getServiceData returns. It differs from TopBbsReqData only in that code. Its two overrides give
 * BaseLoginServiceBbsRequest the JSON body and the code, and callers fill both ids through the
 * setters.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 取消置顶的请求
 */
public class TopBbsCancelReqData extends BaseLoginServiceBbsRequest {
    
    private long circleId;

    private long shareId;
    
    /**
     * @return the circleId
     */
    public long getCircleId() {
        return circleId;
    }

    @Override
    protected JSON getDataValue() {
        // Builds a new object on each call with exactly the keys circleId and shareId as numbers.
        // Ids never set keep the long default and are sent as 0.
        JSONObject data = new JSONObject();
        
        data.put("circleId", this.circleId);
        data.put("shareId", this.shareId);
        
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ025";
    }

    /**
     * @return the shareId
     */
    public long getShareId() {
        return shareId;
    }

    /**
     * @param circleId the circleId to set
     */
    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    /**
     * @param shareId the shareId to set
     */
    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

}
