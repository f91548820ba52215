package com.drarara.mobile.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class CataLogChildReqData extends BaseLoginServiceRequest {

    
    private long time;
    
    private String userId;

    @Override
    protected JSONObject getDataValue() {
	// The request body holds two keys, userId and time. If userId was never set it stays null.
	JSONObject root = new JSONObject();
	root.put("userId", userId);
	// time is a primitive, so it is sent as 0 when setTime was never called.
	root.put("time", time);
	return root;
    }

    @Override
    protected String getServiceData() {

	// Fixed service code for this request. It must match what the server expects for this call.
	return "0051";
    }

    /**
     * @return the time
     */
    public long getTime() {
        return time;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param time the time to set
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

   

}
