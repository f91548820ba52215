/*
 * Logged-in request with service code TXQ_TZ008 that sends both a shareId and the id of the user
 * to shield.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class ShieldUserReqData extends BaseLoginServiceBbsRequest {
    @Override
    protected JSONObject getDataValue() {
        JSONObject object = new JSONObject();
        object.put("shareId", this.shareId);
        // The Java field shieldUserId goes out under the JSON key userId, so renaming either side
        // changes what the server receives.
        object.put("userId", this.shieldUserId);
        return object;
    }

    private long shareId;
    private long shieldUserId;

    @Override
    protected String getServiceData() {
        return "TXQ_TZ008";
    }

    public long getShareId() {
        return shareId;
    }

    public long getShieldUserId() {
        return shieldUserId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public void setShieldUserId(long shieldUserId) {
        this.shieldUserId = shieldUserId;
    }

}
