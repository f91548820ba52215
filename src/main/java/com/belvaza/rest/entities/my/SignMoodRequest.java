/*
 * Logged-in request for service WD_SY_QD001. It sends a sign record id together with a mood. The
 * signid is a boxed Long, like the signid in SignDataResult.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class SignMoodRequest extends BaseLoginServiceRequest {
    /**
     * 签到表记录ID
     */
    private Long signid;
    /**
     * 签到心情
     */
    private String mood;
    @Override
    protected String getServiceData() {
        return "WD_SY_QD001";
    }

    @Override
    protected JSON getDataValue() {
        JSONObject json = new JSONObject();
        json.put("signid", signid);
        json.put("mood", mood);
        return json;
    }

    public String getMood() {
        return mood;
    }

    public Long getSignid() {
        return signid;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setSignid(Long signid) {
        this.signid = signid;
    }
}
