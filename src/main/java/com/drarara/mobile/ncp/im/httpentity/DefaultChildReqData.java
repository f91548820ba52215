package com.drarara.mobile.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
*自动获取好友通讯录信息  
*
*/
public class DefaultChildReqData extends BaseLoginServiceRequest {

    
    
    private long time;
    
    private String userId;

    @Override
    protected JSONObject getDataValue() {
	// Same two keys as CataLogChildReqData, but sent under a different service code.
	JSONObject root = new JSONObject();
	root.put("userId", userId);
	// If setTime was never called, 0 is sent here.
	root.put("time", time);
	return root;
    }

    @Override
    protected String getServiceData() {

	// Service code for the automatic contact fetch described above the class.
	return "0002";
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
