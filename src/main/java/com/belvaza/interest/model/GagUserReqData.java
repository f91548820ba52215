/*
 * Holds the circle, member, reason and length of a posting ban and turns them into the JSON body
 * of a logged-in bbs request, sent under its own fixed service code.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * Bans a member from posting in a circle for a number of days.
 */
public class GagUserReqData extends BaseLoginServiceBbsRequest {

    private long circleId;
    private long userId;
    private String reason;
    /**
     * A plain int with no range check here, so 0 or a negative value is sent as given.
     */
    private int time;

    @Override
    protected JSON getDataValue() {
        // Every field is put in whatever its state: unset ids and time go as 0, and an unset
        // reason goes in as a null entry.
        JSONObject json = new JSONObject();
        json.put("circleId", circleId);
        json.put("userId", userId);
        json.put("reason", reason);
        json.put("time", time);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ014";
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

}
